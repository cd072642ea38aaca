/*
 * Obtains a bearer token from a payout API and makes sure a beneficiary is registered there,
 * running each network call on its own thread and reporting results through PayoutResponse.
 * getInstance fixes the base endpoint in a static field on first use. updateBearerToken builds an
 * RSA-encrypted signature, posts it with the client credentials, and stores the returned token and
 * expiry. checkBeneficiary takes a token from the caller and looks the beneficiary up; only when
 * that lookup's status isn't SUCCESS does it post an add request built from the details map.
 * Callbacks fire on the worker thread, not the caller's.
 */
package com.king.vipgameonline.halper;

import android.os.Build;
import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayoutHelper {

    private String clientId="YOUR_CLIENT_ID";
    private String clientSecret="YOUR_CLIENT_SECRET";
    /**
     * Base64 text of an X.509-encoded RSA public key, decoded in generateEncryptedSignature to
     * encrypt the signature payload.
     */
    private String publicKey="MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxjozzLXM4rnBwE9fcCdQ67WWIj1/fvQGi9Ds1RzeA1wi4YWudnTOuYM6I87ggWtZ8NCTGs/ta6mK1+poN5/RG7+P9nPmJ2QamWiqGN7dcSk9PsPBZLvbVBFgh3alcLViCUYbvGL6p5py46w7wOfKYz0EO0iVa9vH+6HOrEn33yuVZpmIdgvkUbb2prNo6SNxwJwqKxB9yJG8qncTKWQK7aOS5dc77NMJP5miGGktj80Wq/1tmDGmXckjJT548ltSFLEqA0h5HuvmxaNG6KISkLQAA8G1mC3Eh4tgEawyQR5vKkMZu9MpDL/2mIB86FuoOfzBQNccuPC6QVafge9TewIDAQAB";
    /**
     * Written by updateBearerToken's worker thread on success and read by buildAuthHeader; it
     * stays null until a token request succeeds.
     */
    private String bearerToken;
    /**
     * Parsed from the string expiry in the authorize response's data object.
     */
    private Long expiry;

    private static final String TAG = "PayoutHelper";
    private static PayoutHelper SINGLETON_INSTANCE;
    /**
     * Static, so it is shared by every caller and set only by the constructor; an environment
     * matching neither branch leaves it null, and request URLs then start with "null".
     */
    private static String endpoint;
    /**
     * updateBearerToken does nothing, and fires no callback, unless this equals "SIGNATURE".
     */
    private static String mode="SIGNATURE";


    private PayoutHelper(Constants.Environment environment) {
        if(Constants.Environment.PRODUCTION.equals(environment)){
            endpoint ="https://payout-api.cashfree.com";
        }
        else if(Constants.Environment.TEST.equals(environment)){
            endpoint="https://payout-gamma.cashfree.com";
        }
    }

    public static String getEndpoint() {
        return endpoint;
    }

    /**
     * The check is not synchronized, and only the first call's environment counts; later calls
     * return the existing instance whatever environment they pass.
     */
    public static PayoutHelper getInstance(Constants.Environment environment) {

        if (SINGLETON_INSTANCE == null) {
            SINGLETON_INSTANCE = new PayoutHelper(environment);
        }
        return SINGLETON_INSTANCE;
    }

    /**
     * Has no side effects and returns true on every call.
     */
    public boolean init(){
        return true;
    }

    private Map<String, String> buildAuthHeader(){
        Map<String, String> authHeader = new HashMap<>();
        // Before any successful token request the value is "Bearer null".
        authHeader.put("Authorization", "Bearer " + bearerToken);
        return authHeader;
    }

    /**
     * The one-argument onSuccess carries the new token from updateBearerToken; the no-argument
     * form signals that checkBeneficiary found or added the beneficiary.
     */
    public interface PayoutResponse{
        void onSuccess(String token);
        void onSuccess();
        void onFailed(String message);
    }

    public void updateBearerToken(PayoutResponse payoutResponse){
        if(mode.equals("SIGNATURE"))
        {
            String signature=null;
            // The signature is built only on API 26 and above, where Instant and java.util.Base64
            // exist; on older devices signature stays null and the next check fails.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                signature = generateEncryptedSignature(clientId, publicKey);
            // This failure is reported on the caller's thread, before any worker thread starts.
            if(signature==null || signature.equals("")) {
                Log.e(TAG, "updateBearerToken: signature not made");
                payoutResponse.onFailed("Signature not made");
                return;
            }
            // The lambda needs an effectively final copy, because signature is reassigned above.
            String finalSignature = signature;
            // The blocking call runs off the caller's thread; on Android's main thread it would
            // throw NetworkOnMainThreadException.
            new Thread(()->{
                try{
                    OkHttpClient client = new OkHttpClient().newBuilder().build();
                    MediaType mediaType = MediaType.parse("application/json");
                    RequestBody body = RequestBody.create(mediaType, "{'query':''','variables':{}}");
                    Request request = new Request.Builder()
                            .url(endpoint+"/payout/v1/authorize")
                            .method("POST", body)
                            .addHeader("X-Client-Id", clientId)
                            .addHeader("X-Client-Secret", clientSecret)
                            .addHeader("X-Cf-Signature", finalSignature)
                            .addHeader("Content-Type", "application/json")
                            .build();

                    // execute blocks until the reply arrives, and an HTTP error status doesn't
                    // throw, so the body is parsed whatever the code.
                    Response response = client.newCall(request).execute();
                    ResponseBody responseBody = response.body();

                    if(responseBody!=null){
                        String resText = responseBody.string();
                        JSONObject jsonResponse = new JSONObject(resText);
                        // Because the pattern has no special characters, matches acts as an exact
                        // comparison; the status counts as success if it is "SUCCESS", "200",
                        // "201" or "202", and a missing status key throws JSONException.
                        if(jsonResponse.getString("status").matches("SUCCESS") || "200".equals(jsonResponse.getString("status")) || "201".equals(jsonResponse.getString("status")) || "202".equals(jsonResponse.getString("status"))){
                            if(!jsonResponse.has("data")){
                                Log.e(TAG, "updateBearerToken: data is empty");
                            }
                            // If data is absent, the log above is written and then this call
                            // throws JSONException, which the catch turns into onFailed.
                            JSONObject jsonData = jsonResponse.getJSONObject("data");
                            bearerToken = jsonData.getString("token");
                            expiry = Long.parseLong(jsonData.getString("expiry"));
                            payoutResponse.onSuccess(bearerToken);
                        }
                        else {
                            payoutResponse.onFailed(jsonResponse.getString("message"));
                            Log.e(TAG, "updateBearerToken: status: " + jsonResponse.getString("status"));
                        }
                    }
                    else {
                        payoutResponse.onFailed("No Internet Connection, Try sametime later");
                        Log.e(TAG, "updateBearerToken: body null");
                    }
                } catch (IOException | NetworkOnMainThreadException | JSONException e) {
                    payoutResponse.onFailed(e.getMessage());
                    e.printStackTrace();
                }
            }).start();
        }
    }

    /**
     * The token comes from the caller rather than the stored bearerToken, and the map must supply
     * the keys "name", "mob" and "ifsc".
     */
    public void checkBeneficiary(String beneficiaryId, HashMap<String,String> beneficiaryDetails, String token, PayoutResponse payoutResponse) {
        Log.e(TAG, "checkBeneficiary: "+beneficiaryId);
        new Thread(()->{
            try {
                OkHttpClient client = new OkHttpClient().newBuilder()
                        .build();
                Request request = new Request.Builder()
                        .url(endpoint+"/payout/v1/getBeneficiary/"+beneficiaryId)
                        .method("GET", null)
                        .addHeader("Authorization", "Bearer "+token)
                        .build();
                Response response = client.newCall(request).execute();
                ResponseBody responseBody = response.body();
                if(responseBody!=null) {
                    String responseString = responseBody.string();

                    JSONObject responseJsonObject1 = new JSONObject(responseString);
                    // Every non-SUCCESS lookup status, not just not-found, leads to the add
                    // request below.
                    if(responseJsonObject1.getString("status").matches("SUCCESS"))
                    {
                        payoutResponse.onSuccess();
                    }
                    else{
                        Log.e(TAG, "checkBBeneficiary: " +responseJsonObject1.toString());

                        OkHttpClient client2 = new OkHttpClient().newBuilder()
                                .build();
                        MediaType mediaType = MediaType.parse("text/plain");
                        JSONObject jsonObject= new JSONObject();
                        jsonObject.put("beneId", beneficiaryId);
                        jsonObject.put("name",beneficiaryDetails.get("name"));
                        jsonObject.put("email",beneficiaryDetails.get("mob")+"@gmail.com");
                        jsonObject.put("phone",beneficiaryDetails.get("mob"));
                        // The beneficiary ID is also sent as the bank account number.
                        jsonObject.put("bankAccount",beneficiaryId);
                        jsonObject.put("ifsc",beneficiaryDetails.get("ifsc"));
                        jsonObject.put("address1",beneficiaryDetails.get("mob")+beneficiaryDetails.get("name"));
                        // The JSON text goes out labelled text/plain, matching the Content-Type
                        // header below.
                        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
                        Request request2 = new Request.Builder()
                                .url(endpoint+"/payout/v1/addBeneficiary")
                                .method("POST", body)
                                .addHeader("Authorization", "Bearer "+token)
                                .addHeader("Content-Type", "text/plain")
                                .build();
                        Response response2 = client2.newCall(request2).execute();
                        ResponseBody responseBody2 = response2.body();
                        if(responseBody2!=null) {
                            String resText = responseBody2.string();
                            JSONObject jsonResponse2 = new JSONObject(resText);
                            if (jsonResponse2.getString("status").matches("SUCCESS")) {
                                Log.e(TAG, "addBeneficiary: " + jsonResponse2.toString());
                                payoutResponse.onSuccess();
                            } else {
                                payoutResponse.onFailed(jsonResponse2.getString("message"));
                                Log.e(TAG, "addBeneficiary: ERROR: " + jsonResponse2.toString());
                            }
                        }
                        else {
                            payoutResponse.onFailed("No Internet Connection, Try same time later.");
                            Log.e(TAG, "addBeneficiary: body null");
                        }
                    }
                }
                else {
                    payoutResponse.onFailed("No Internet Connection, Try same time later.");
                    Log.e(TAG, "checkBBeneficiary: response null");
                }

            } catch (Exception e) {
                payoutResponse.onFailed(e.getMessage());
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Returns the Base64 ciphertext, or an empty string if any step throws, and updateBearerToken
     * treats an empty string as failure.
     */
    private String generateEncryptedSignature(String clientId, String publicKey){
        String signatureString = "";
        // The payload is the client ID, a dot and the current Unix time in seconds; for example,
        // ID "id" at second 1000 gives "id.1000".
        String data = clientId + "." + Instant.now().getEpochSecond();
        try {
            // Read public key
            KeyFactory factory = KeyFactory.getInstance("RSA");
            EncodedKeySpec spec = new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey));
            RSAPublicKey pubKey = (RSAPublicKey) factory.generatePublic(spec);

            // Encrypt
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] encrypted = cipher.doFinal(data.getBytes());

            signatureString = Base64.getEncoder().encodeToString(encrypted);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatureString;
    }

}
