/*
 * Shows the logged-in user's profile and lets them change their password. The user id from the
 * "id" preferences file is sent to profile_view.php, and the first returned record fills the text
 * fields. The password dialog checks the old password against the copy stored under "change_pwd"
 * in the same preferences and sends the new one to change_pwd.php. Only on a success answer is the
 * new password written back as the stored copy, so the next change is checked against it. The edit
 * button opens Edit_Profile_Fragment.
 */
package com.king.vipgameonline.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.king.vipgameonline.R;
import com.king.vipgameonline.model.ChangePasswordModule;
import com.king.vipgameonline.model.Profile_data;
import com.king.vipgameonline.network.APIClient;
import com.king.vipgameonline.network.NetworkInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile_fragment extends Fragment {
    TextView name, username, full_name, mob, city;
    MaterialButton edit, changePassword;
    ProgressDialog dialog;
    SharedPreferences sharedPreferences;
    /**
     * newPasswordToUpdate holds the password just sent, so the success callback can store it.
     */
    String id, newPasswordToUpdate;
    AlertDialog changePasswordDialog;
    private static final String TAG = "Profile_fragment";

    public Profile_fragment() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_fragment, container, false);

        if (getActivity() != null) {
            sharedPreferences = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
            // An empty string when no id is stored; it is still sent with the profile request.
            id = sharedPreferences.getString("id", "");

        }
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        name = view.findViewById(R.id.name);
        username = view.findViewById(R.id.username);
        full_name = view.findViewById(R.id.full_name);
        mob = view.findViewById(R.id.mob);
        city = view.findViewById(R.id.city);
        edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(v -> openFragment(new Edit_Profile_Fragment()));

        changePassword = view.findViewById(R.id.change_password);
        changePassword.setOnClickListener(v -> showChangePasswordDilog());

        // The profile loads as soon as the view is created.
        getdata();


        return view;
    }

    /**
     * Builds and shows the change-password dialog; its send button checks the three fields in
     * order and sends only when all checks pass.
     */
    private void showChangePasswordDilog() {

        if (getActivity() != null && getContext() != null) {

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE);
            // The default is a single space; entered text is trimmed and must be non-empty, so
            // with no stored copy no old password can match.
            String oldPassword = sharedPreferences.getString("change_pwd", " ");
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = LayoutInflater.from(getContext()).inflate(R.layout.change_password_dialog, null, false);
            EditText confirm_password = view.findViewById(R.id.confirm_password);
            EditText old_password = view.findViewById(R.id.old_password);
            EditText new_password = view.findViewById(R.id.new_password);

            Button send_request = view.findViewById(R.id.send_change_password_request);

            send_request.setOnClickListener(v -> {

                // First check: the trimmed old password is not empty and equals the stored copy;
                // otherwise the error goes on the old password field.
                if (!old_password.getText().toString().trim().isEmpty() && oldPassword.equals(old_password.getText().toString().trim())) {
                    // Second check: new and confirm are both non-empty and equal after trimming.
                    if (!new_password.getText().toString().trim().isEmpty() && !confirm_password.getText().toString().trim().isEmpty() && confirm_password.getText().toString().trim().equals(new_password.getText().toString().trim())) {
                        // Third check: the new password must differ from the old one.
                        if (!new_password.getText().toString().trim().equals(old_password.getText().toString().trim())) {
                            newPasswordToUpdate = confirm_password.getText().toString().trim();
                            updatePassword(confirm_password.getText().toString().trim());
                            // The dialog closes as soon as the request is sent, before the server
                            // answers; a failure then shows only a toast.
                            changePasswordDialog.dismiss();

                        } else {
                            old_password.setError("new Password not match to old password");

                        }

                    } else {
                        new_password.setError("password not match");
                    }
                } else {
                    old_password.setError("Old password is wrong");
                }

            });

            builder.setView(view);
            changePasswordDialog = builder.create();
            changePasswordDialog.show();


        }

    }

    /**
     * Sends the user id and new password to change_pwd.php. The answer's res must equal "success"
     * as a whole string, since matches treats it as a pattern with no special characters. Only
     * then is the local copy replaced, so after a failure the old password is still the one
     * checked.
     */
    void updatePassword(String newPassword) {

        dialog.show();


        try {

            APIClient.getClient(getActivity(), "change_pwd.php")
                    .create(NetworkInterface.class)
                    .change_password(id, newPassword)
                    .enqueue(new Callback<ChangePasswordModule>() {
                        @Override
                        public void onResponse(Call<ChangePasswordModule> call, Response<ChangePasswordModule> response) {

                            if (response.body() != null && response.body().getRes().matches("success")) {
                                if (getActivity() != null) {
                                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("id", Context.MODE_PRIVATE).edit();
                                    // Stores the field, which holds the same value that was passed
                                    // to updatePassword.
                                    editor.putString("change_pwd", newPasswordToUpdate);
                                    editor.apply();


                                }
                            } else {
                                Toast.makeText(getActivity(), "Password not changed", Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<ChangePasswordModule> call, Throwable t) {

                            dialog.dismiss();
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), "" + ex.toString() + "", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }


    /**
     * Requests profile_view.php for the stored id and fills the fields from the first record only.
     */
    void getdata() {

        dialog.show();


        try {

            APIClient.getClient(getActivity(), "profile_view.php")
                    .create(NetworkInterface.class)
                    .profile_view(id)
                    .enqueue(new Callback<Profile_data>() {
                        @Override
                        public void onResponse(Call<Profile_data> call, Response<Profile_data> response) {

                            if (response.body() != null && response.body().getResult().equals("success")) {

                                // name and full_name both show the first name, and username and
                                // mob both show the mobile number; city is not filled here.
                                String firstName = response.body().getData().get(0).getpFName();

                                name.setText(firstName);
                                username.setText(response.body().getData().get(0).getpMobile());
                                mob.setText(response.body().getData().get(0).getpMobile());
                                full_name.setText(firstName);
                            }
                            // A body that is not a success only closes the dialog, leaving the
                            // fields as they were.
                            dialog.dismiss();

                        }

                        @Override
                        public void onFailure(Call<Profile_data> call, Throwable t) {

                            dialog.dismiss();
                            Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    });

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), "" + ex.toString() + "", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }

    /**
     * Replaces this fragment in R.id.container and adds the change to the back stack, so back
     * returns here.
     */
    public void openFragment(Fragment fragment) {
        if (getActivity() != null) {

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

    }


}
