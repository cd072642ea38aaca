/*
 * Holds two int values, an id and an ExpenseName that is also an int, set once by the constructor
 * and read through getters.
 */
package com.king.vipgameonline.adapter;

public class ItemDatamodel {
    int ExpenseId;
    int ExpenseName;

    public ItemDatamodel(int expenseId, int expenseName) {
        ExpenseId = expenseId;
        ExpenseName = expenseName;
    }

    public int getExpenseId() {
        return ExpenseId;
    }

    public int getExpenseName() {
        return ExpenseName;
    }
}
