/*
 * Declares the app's HTTP API as a Retrofit interface, one method per PHP endpoint, with paths
 * resolved against whatever base URL the Retrofit instance is built with. Form methods send their
 * String arguments as an application/x-www-form-urlencoded body under the names given in @Field,
 * and GET methods send no parameters. Each method only returns an unstarted Call, so no request
 * happens until the caller runs execute() or enqueue(), and a Call object can run once unless
 * cloned.
 */
package com.king.vipgameonline.network;

import com.king.vipgameonline.model.Add_wallet_Amount;
import com.king.vipgameonline.model.ChangePasswordModule;
import com.king.vipgameonline.model.CheckWinWalletModule;
import com.king.vipgameonline.model.Check_Bhav;
import com.king.vipgameonline.model.Check_Setting_Module;
import com.king.vipgameonline.model.Commission_data;
import com.king.vipgameonline.model.Current_Date_Time;
import com.king.vipgameonline.model.Home_result_res;
import com.king.vipgameonline.model.Latest_result;
import com.king.vipgameonline.model.Message_data;
import com.king.vipgameonline.model.My_play_game_res;
import com.king.vipgameonline.model.NewVersion;
import com.king.vipgameonline.model.Play_game_result;
import com.king.vipgameonline.model.Profile_data;
import com.king.vipgameonline.model.QrModule;
import com.king.vipgameonline.model.Reffer_model;
import com.king.vipgameonline.model.Register_Result;
import com.king.vipgameonline.model.Upi_data;
import com.king.vipgameonline.model.Video_res;
import com.king.vipgameonline.model.Wallet_History;
import com.king.vipgameonline.model.Wallet_balance;
import com.king.vipgameonline.model.game_history_res;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface NetworkInterface {


    /**
     * Posts a wallet top-up record; every value, including amount and time, travels as text, so
     * the caller fixes their format, and Retrofit leaves a field out of the body when its argument
     * is null.
     */
    @FormUrlEncoded
    @POST("add_money_new.php")
    Call<Add_wallet_Amount> add_Wallet(
            @Field("date") String date,
            @Field("p_id") String p_id,
            @Field("name") String name,
            @Field("mobile") String mobile,
            @Field("amount") String amount,
            @Field("time") String time,
            @Field("transaction_id") String transaction_id
    );

    /**
     * GET endpoints like this one take no arguments, so every call to them sends the same request.
     */
    @GET("apk_version.php")
    Call<NewVersion> new_version();

    /**
     * Returns the same Wallet_History type as wallet_history but hits a different endpoint with
     * the same single user_id field.
     */
    @FormUrlEncoded
    @POST("add_withdrawal_history.php")

    Call<Wallet_History> add_withdrawal_history(
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("change_pwd.php")
    Call<ChangePasswordModule> change_password(
            @Field("user_id") String user_id,
            @Field("pwd") String pwd
    );

    @FormUrlEncoded
    @POST("p_current_rate.php")
    Call<Check_Bhav> check_bhav(
            @Field("f_id") String f_id
    );

    @FormUrlEncoded
    @POST("setting.php")
    Call<Check_Setting_Module> check_game(
            @Field("game_id") String game_id
    );

    /**
     * Shares register.php with register but sends only ref_id and expects a Reffer_model body
     * instead of Register_Result.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<Reffer_model> check_refferid(
            @Field("ref_id") String ref_id
    );

    /**
     * Differs from wallet_check only by endpoint and response type; both send the player id under
     * the key p_id.
     */
    @FormUrlEncoded
    @POST("wallet_check_withdrawal.php")
    Call<CheckWinWalletModule> check_win_wallet(
            @Field("p_id") String p_id
    );

    @FormUrlEncoded

    @POST("commssion.php")

    Call<Commission_data> commssion(
            @Field("user_id") String user_id
    );

    @GET("current_time.php")
    Call<Current_Date_Time> current_date_time();

    @FormUrlEncoded
    @POST("game.php")
    Call<Play_game_result> game(
            @Field("game") String game
    );

    @GET("home_result.php")
    Call<Home_result_res> Home_result();

    @GET("message.php")
    Call<Message_data> message();

    @GET("latest_result.php")
    Call<Latest_result> latest_result();

    /**
     * With this overload t_status is absent from the request body, unlike the two-argument login
     * to the same endpoint.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<Register_Result> login(
            @Field("f_id") String f_id
    );

    @FormUrlEncoded
    @POST("login.php")
    Call<Register_Result> login(
            @Field("f_id") String f_id,
            @Field("t_status") String t_status
    );

    /**
     * Reuses Add_wallet_Amount as its response type, as add_Wallet, playgame and withdrawal do.
     */
    @FormUrlEncoded
    @POST("profile_edit.php")
    Call<Add_wallet_Amount> profile_edit(
            @Field("user_id") String user_id,
            @Field("fname") String fname,
            @Field("lname") String lname
    );

    @FormUrlEncoded
    @POST("profile_view.php")

    Call<Profile_data> profile_view(
            @Field("user_id") String user_id
    );

    @FormUrlEncoded
    @POST("play_game_history.php")

    Call<My_play_game_res> play_game_history(
            @Field("user_id") String id,
            @Field("datee") String date,
            @Field("g_id") String g_id
    );

    /**
     * Everything for a play goes in one data field, so the caller must pack it into a single
     * string.
     */
    @FormUrlEncoded
    @POST("play_game.php")
    Call<Add_wallet_Amount> playgame(
            @Field("data") String data
    );

    @FormUrlEncoded
    @POST("r_history.php")

    Call<game_history_res> r_history(
            @Field("year") String year,
            @Field("month") String month
    );

    /**
     * The referral value goes out under the key ref_idi, while check_refferid sends ref_id.
     */
    @FormUrlEncoded
    @POST("register.php")

    Call<Register_Result> register(
            @Field("f_name") String f_name,
            @Field("mobile") String mobile,
            @Field("f_id") String f_id,
            @Field("ref_idi") String ref_idi,
            @Field("t_status") String t_status
    );

    @FormUrlEncoded
    @POST("upi.php")
    Call<Upi_data> upi(
            @Field("upi") String upi
    );

    @FormUrlEncoded
    @POST("wallet_check.php")

    Call<Wallet_balance> wallet_check(
            @Field("p_id") String p_id
    );

    @FormUrlEncoded
    @POST("wallet_history.php")

    Call<Wallet_History> wallet_history(
            @Field("user_id") String user_id
    );

    /**
     * Sends nine text fields, including the bank account number and IFSC code, in one form body.
     */
    @FormUrlEncoded
    @POST("withdrawal.php")

    Call<Add_wallet_Amount> withdrawal(
            @Field("date") String date,
            @Field("p_id") String p_id,
            @Field("name") String name,
            @Field("bank") String bank,
            @Field("mobile") String mobile,
            @Field("amount") String amount,
            @Field("acc_no") String acc_no,
            @Field("ifsc") String ifsc,
            @Field("holder_name") String holder_name
    );

    /**
     * Returns the raw ResponseBody without conversion, so the caller must read it once and close
     * it.
     */
    @FormUrlEncoded
    @POST("payment_preference.php")
    Call<ResponseBody> payment_preference(
            @Field("add_amount") String add_amount
    );

    @GET("video.php")
    Call<Video_res> Video();

    @GET("qr_code.php")
    Call<QrModule> Qr_image();
}
