/*
 * Declares the server endpoints the app calls, as a Retrofit service interface in which each
 * method describes one POST request whose path is resolved against the base URL given when the
 * Retrofit instance is built. Retrofit generates the implementation at runtime, and calling a
 * method only builds a Call: nothing reaches the network until that Call is executed synchronously
 * or enqueued. Most methods are form-encoded and turn each @Field argument into a key=value pair
 * of the body, while the three cart-submission methods send a whole list as the request body
 * through the configured converter. Paths are grouped by their first segment (WebServiceModule,
 * Users, AdminWebServices, StarLine, Jackpot, Chats), and each response is parsed into the model
 * type named in the Call.
 */
package com.bellevan.matkagamesapp.Api;

import com.bellevan.matkagamesapp.Model.AllowSystemModel;
import com.bellevan.matkagamesapp.Model.Bidding.BiddingResultResponse;
import com.bellevan.matkagamesapp.Model.Bidding.StatementModelList;
import com.bellevan.matkagamesapp.Model.Cart.CartModel;
import com.bellevan.matkagamesapp.Model.Cart.CartModelList;
import com.bellevan.matkagamesapp.Model.ChatConversation.ChatModelList;
import com.bellevan.matkagamesapp.Model.ChatConversation.ConversationModelList;
import com.bellevan.matkagamesapp.Model.DateResponse;
import com.bellevan.matkagamesapp.Model.GameRateResponse;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotCartModel;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotCartModelList;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotHistoryModelResponse;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotTimeHistoryResponse;
import com.bellevan.matkagamesapp.Model.Jackpot.JackpotTimeModelResponse;
import com.bellevan.matkagamesapp.Model.MaintananceModel;
import com.bellevan.matkagamesapp.Model.Markets.MarketNameResponse;
import com.bellevan.matkagamesapp.Model.Markets.MarketResponse;
import com.bellevan.matkagamesapp.Model.Markets.MarketResultModel;
import com.bellevan.matkagamesapp.Model.NoticeResponse;
import com.bellevan.matkagamesapp.Model.NumberResponse;
import com.bellevan.matkagamesapp.Model.PointModel;
import com.bellevan.matkagamesapp.Model.ResultCartResponse;
import com.bellevan.matkagamesapp.Model.ResultResponse;
import com.bellevan.matkagamesapp.Model.Starline.StarLineCartModel;
import com.bellevan.matkagamesapp.Model.Starline.StarLineCartModelList;
import com.bellevan.matkagamesapp.Model.Starline.StarLineHistoryModelResponse;
import com.bellevan.matkagamesapp.Model.Starline.StarLineMarketModelResponse;
import com.bellevan.matkagamesapp.Model.Starline.StarLineTimeLineModelResponse;
import com.bellevan.matkagamesapp.Model.Starline.StarlineMarketTimeModelList;
import com.bellevan.matkagamesapp.Model.TokenModel;
import com.bellevan.matkagamesapp.Model.TransactionResponse;
import com.bellevan.matkagamesapp.Model.UpdateInfoModel;
import com.bellevan.matkagamesapp.Model.UpiModel;
import com.bellevan.matkagamesapp.Model.User;
import com.bellevan.matkagamesapp.Model.familyNumberResponseModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Obtained through retrofit.create(Api.class); each method call returns a new Call that can be
 * executed or enqueued only once, so a retry needs call.clone() or a fresh method call.
 */
public interface Api {

    @POST("WebServiceModule/getAllMarket")
    Call<MarketResponse> getAllMarkets();

    @POST("WebServiceModule/getMarkets")
    Call<MarketNameResponse> getMarkets();

    @POST("WebServiceModule/getOnlineFacility")
    Call<ResultResponse> getOnlineFacility();

    @POST("WebServiceModule/getGameRate")
    Call<GameRateResponse> getGameRate();

    @FormUrlEncoded
    @POST("WebServiceModule/getAllNoticeBoard")
    Call<NoticeResponse> getAllNoticeBoard(@Field("app_id") String app_id);

    @POST("WebServiceModule/getAllPannaNumbers")
    Call<NumberResponse> getAllPannaNumbers();

    /**
     * The server receives the annotation string as the key (here table_name), not the Java
     * parameter name, so renaming a parameter is harmless but changing an annotation value changes
     * the request.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getAllNumbers")
    Call<NumberResponse> getAllNumbers(@Field("table_name") String tableName);

    @FormUrlEncoded
    @POST("WebServiceModule/getFamilyData")
    Call<familyNumberResponseModel> getFamilyData(
            @Field("digit") String digit,
            @Field("table_name") String tableName
    );

    @FormUrlEncoded
    @POST("WebServiceModule/getAllTmpPlayData")
    Call<ResultCartResponse> getAllTmlPlayData(
            @Field("uid") String uid,
            @Field("gameName") String gameName
    );

    /**
     * Fields are written into the body in parameter order: ur_id, tr_date, option, app_id. Every
     * parameter is a String, so two swapped arguments still compile and are sent under the wrong
     * keys.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getAllTransiactionHistory")
    Call<TransactionResponse> getAllTransiactionHistory(
            @Field("ur_id") String ur_id,
            @Field("tr_date") String tr_date,
            @Field("option") String option,
            @Field("app_id") String app_id
    );

    /**
     * Same four keys as the transaction history call, with market_name inserted before app_id.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getAllBidingHistory")
    Call<BiddingResultResponse> getAllBidingHistory(
            @Field("ur_id") String ur_id,
            @Field("tr_date") String tr_date,
            @Field("option") String option,
            @Field("market_name") String market_name,
            @Field("app_id") String app_id
    );

    /**
     * Unlike most calls here this one lives under the Users path segment, though it returns the
     * same ResultResponse type.
     */
    @FormUrlEncoded
    @POST("Users/getDataByID")
    Call<ResultResponse> getDataByID(
            @Field("ur_id") String ur_id,
            @Field("app_id") String app_id
    );


    /**
     * The Java name reads getTodayMarkStatus while the path is getTodayMarketStatus; day is passed
     * as a String, so the caller decides its format.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getTodayMarketStatus")
    Call<ResultResponse> getTodayMarkStatus(
            @Field("mrk_id") String mrk_id,
            @Field("day") String day
    );

    /**
     * Only the market id is sent; the result is parsed into MarketResultModel rather than the
     * generic ResultResponse.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getMarketResultById")
    Call<MarketResultModel> getMarkResult(
            @Field("mrk_id") String mrk_id
    );

    /**
     * The parameter is called mrkName but its value is sent under the key mrk_id, and the request
     * goes to the getTreeDayDate path.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getTreeDayDate")
    Call<DateResponse> getPlayDate(
            @Field("mrk_id") String mrkName,
            @Field("game_type") String gameType
    );

    /**
     * amount is a String here, so the caller formats the number; the key sent is amount alongside
     * ur_id and app_id.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updateWalletAmount")
    Call<ResultResponse> updateWalletAmount(
            @Field("ur_id") String ur_id,
            @Field("amount") String amount,
            @Field("app_id") String app_id
    );

    /**
     * An int field is turned into text by Retrofit's string conversion, so 250 is sent as
     * amount=250; a primitive cannot be null, so this key is always present.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getWalletAmountInWord")
    Call<ResultResponse> getWalletAmountInWord(
            @Field("amount") int amount
    );

    /**
     * uid is an int and always sent, converted to its decimal text, while app_id may be omitted if
     * null.
     */
    @FormUrlEncoded
    @POST("Users/getWalletAmount")
    Call<ResultResponse> getWalletAmount(
            @Field("uid") int uid,
            @Field("app_id") String app_id
    );

    /**
     * This and the following calls up to getAllowInformationData each send only app_id; they
     * differ in path and in the model their response is parsed into.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getMaintananceData")
    Call<MaintananceModel> getMaintananceData(
            @Field("app_id") String app_id
    );

    @FormUrlEncoded
    @POST("WebServiceModule/getUpiData")
    Call<UpiModel> getUpiData(
            @Field("app_id") String app_id
    );

    @FormUrlEncoded
    @POST("WebServiceModule/getUpdateInfo")
    Call<UpdateInfoModel> getUpdateInfo(
            @Field("app_id") String app_id
    );

    /**
     * This call and the two after it share the generic ResultResponse type, so the caller reads
     * the returned value from that common shape.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getYouTubeLink")
    Call<ResultResponse> getYouTubeLink(
            @Field("app_id") String app_id
    );

    @FormUrlEncoded
    @POST("WebServiceModule/getAdminInfo")
    Call<ResultResponse> getAdminInfo(
            @Field("app_id") String app_id
    );

    @FormUrlEncoded
    @POST("WebServiceModule/getAdminEmail")
    Call<ResultResponse> getAdminEmail(
            @Field("app_id") String app_id
    );

    @FormUrlEncoded
    @POST("WebServiceModule/getAllowInformationData")
    Call<AllowSystemModel> getAllowInformationData(
            @Field("app_id") String app_id
    );

    /**
     * The time is converted remotely, so each conversion costs a network round trip and, when
     * enqueued, its result arrives in a callback rather than inline.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/convertTwelveToTuwentyfor")
    Call<ResultResponse> convertTwelveToTuwentyfor(
            @Field("time") String time
    );

    /**
     * Mirror of the previous call with a different path; both send the time under the same key
     * time.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/convertTuwentyforToTwelve")
    Call<ResultResponse> convertTuwentyforToTwelve(
            @Field("time") String time
    );

    /**
     * All three values come from the caller; form encoding escapes reserved characters in them,
     * such as spaces in name.
     */
    @FormUrlEncoded
    @POST("Users/sendOTP")
    Call<ResultResponse> sendOTP(
            @Field("otp") String otp,
            @Field("mobile") String mobile,
            @Field("name") String name
    );

    /**
     * Only mobile is sent; no app_id accompanies this request.
     */
    @FormUrlEncoded
    @POST("Users/sendPassword")
    Call<ResultResponse> sendPassword(
            @Field("mobile") String mobile
    );

    /**
     * Eight String parameters in a fixed order; password precedes deviceId here, so argument order
     * must be checked by eye because a swap still compiles.
     */
    @FormUrlEncoded
    @POST("Users/register")
    Call<ResultResponse> registerUser(
            @Field("fname") String fname,
            @Field("lname") String lname,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("userid") String userid,
            @Field("password") String password,
            @Field("deviceId") String deviceId,
            @Field("app_id") String app_id
    );

    /**
     * Same fields as registerUser with refer_code inserted just before app_id.
     */
    @FormUrlEncoded
    @POST("Users/registerWithReferCode")
    Call<ResultResponse> registerWithReferCode(
            @Field("fname") String fname,
            @Field("lname") String lname,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("userid") String userid,
            @Field("password") String password,
            @Field("deviceId") String deviceId,
            @Field("refer_code") String refer_code,
            @Field("app_id") String app_id
    );


    /**
     * Order here is userid, deviceId, password, which differs from registerUser where password
     * comes before deviceId; both are Strings, so a mix-up is not caught by the compiler.
     */
    @FormUrlEncoded
    @POST("Users/authenticate")
    Call<ResultResponse> authentication(
            @Field("userid") String userid,
            @Field("deviceId") String deviceId,
            @Field("password") String password,
            @Field("app_id") String app_id
    );

    /**
     * Sends mpin with deviceId and app_id and no user id key.
     */
    @FormUrlEncoded
    @POST("Users/authenticateMpin")
    Call<ResultResponse> authenticateMpin(
            @Field("mpin") String mpin,
            @Field("deviceId") String deviceId,
            @Field("app_id") String app_id
    );

    /**
     * Bank fields here use the key account_no, whereas SaveProfile sends the account under
     * bank_ac.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updateBankDetail")
    Call<ResultResponse> updateBankDetail(
            @Field("ur_id") String ur_id,
            @Field("bank_name") String bank_name,
            @Field("account_no") String account_no,
            @Field("ifsc_code") String ifsc_code,
            @Field("holder_name") String holder_name,
            @Field("app_id") String app_id
    );

    /**
     * Address, city and pincode are all Strings; the caller supplies any formatting, such as the
     * pincode digits.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updateAddressDetail")
    Call<ResultResponse> updateAddressDetail(
            @Field("ur_id") String ur_id,
            @Field("address") String address,
            @Field("city") String city,
            @Field("pincode") String pincode,
            @Field("app_id") String app_id
    );

    /**
     * Single-value update keyed by ur_id and app_id; updatePaytm and updatePhonePe follow the same
     * three-field shape.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updateGooglePay")
    Call<ResultResponse> updateGooglePay(
            @Field("ur_id") String ur_id,
            @Field("google_pay") String google_pay,
            @Field("app_id") String app_id
    );

    /**
     * Thirteen String fields sent together; any null among them is left out of the body rather
     * than sent empty.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/SaveProfile")
    Call<ResultResponse> SaveProfile(
            @Field("ur_id") String ur_id,
            @Field("fname") String fname,
            @Field("lname") String lname,
            @Field("mobile") String mobile,
            @Field("email") String email,
            @Field("bank_name") String bank_name,
            @Field("holder_name") String holder_name,
            @Field("bank_ac") String bank_ac,
            @Field("ifsc_code") String ifsc_code,
            @Field("paytm") String paytm,
            @Field("phone_pe") String phone_pe,
            @Field("google_pay") String google_pay,
            @Field("app_id") String app_id
    );

    /**
     * The parameter testcash_bal is sent under the key balance, and particuler is sent exactly as
     * spelled.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/SaveTransactions")
    Call<ResultResponse> SaveTransactions(
            @Field("ur_id") String ur_id,
            @Field("point") String point,
            @Field("particuler") String particuler,
            @Field("crdr") String crdr,
            @Field("txnid") String txnid,
            @Field("from_where") String from_where,
            @Field("balance") String testcash_bal,
            @Field("app_id") String app_id
    );


    /**
     * Same fields as SaveTransactions with p_time added before app_id.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/SaveTransactionsOnline")
    Call<ResultResponse> SaveTransactionsOnline(
            @Field("ur_id") String ur_id,
            @Field("point") String point,
            @Field("particuler") String particuler,
            @Field("crdr") String crdr,
            @Field("txnid") String txnid,
            @Field("from_where") String from_where,
            @Field("balance") String testcash_bal,
            @Field("p_time") String p_time,
            @Field("app_id") String app_id
    );

    @POST("WebServiceModule/playFinalGamePlay")
    Call<ResultResponse> playFinalGamePlay(
            @Body List<CartModel> cartModelList
    );

    /**
     * Keyed by uid and gameName, the same pair used by getAllTmlPlayData and removeAllTmpPlayData.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updatePointtableFinal")
    Call<ResultResponse> updatePointtableFinal(
            @Field("uid") String uid,
            @Field("gameName") String gameName,
            @Field("app_id") String app_id
    );

    /**
     * Sends the new mpin together with ur_id and app_id.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updateMpin")
    Call<ResultResponse> updateMpin(
            @Field("ur_id") String ur_id,
            @Field("mpin") String mpin,
            @Field("app_id") String app_id
    );

    /**
     * The old password goes under the key oldpasswrod exactly as spelled, so the key must stay as
     * written to match the request the server reads.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updatepasswords")
    Call<ResultResponse> UpdatePasswords(
            @Field("ur_id") String ur_id,
            @Field("oldpasswrod") String oldpasswrod,
            @Field("password") String password,
            @Field("app_id") String app_id
    );

    /**
     * Keys uid, gameName, app_id in that order; compare jackpotRemoveAllTmpPlayData, which takes
     * gameName before uid.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/removeAllTmpPlayData")
    Call<ResultResponse> removeAllTmpPlayData(
            @Field("uid") String uid,
            @Field("gameName") String gameName,
            @Field("app_id") String app_id
    );

    /**
     * Removes by tmp_id and also sends cartId and app_id.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/removePlayTmpByID")
    Call<ResultResponse> removePlayTmpByID(
            @Field("tmp_id") String tmp_id,
            @Field("cartId") String cartId,
            @Field("app_id") String app_id
    );

    /**
     * Parsed into the same TransactionResponse as getAllTransiactionHistory, but sent without
     * tr_date and to the AdminWebServices path.
     */
    @FormUrlEncoded
    @POST("AdminWebServices/getAllTransaction")
    Call<TransactionResponse> getAllTransaction(
            @Field("ur_id") String ur_id,
            @Field("option") String option,
            @Field("app_id") String app_id
    );

    /**
     * Same shape as updateGooglePay with the value under paytm.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updatePaytm")
    Call<ResultResponse> updatePaytm(
            @Field("ur_id") String ur_id,
            @Field("paytm") String paytm,
            @Field("app_id") String app_id
    );

    /**
     * Same shape again, with the value under phone_pe.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updatePhonePe")
    Call<ResultResponse> updatePhonePe(
            @Field("ur_id") String ur_id,
            @Field("phone_pe") String phone_pe,
            @Field("app_id") String app_id
    );

    /**
     * Only app_id is sent; the reply is parsed into PointModel.
     */
    @FormUrlEncoded
    @POST("AdminWebServices/getPointManagement")
    Call<PointModel> getPointManagement(
            @Field("app_id") String app_id
    );

    /**
     * date comes before ur_id here, the reverse of most other calls, and no app_id is sent.
     */
    @FormUrlEncoded
    @POST("AdminWebServices/getAllStatement")
    Call<StatementModelList> getAllStatement(
            @Field("date") String date,
            @Field("ur_id") String ur_id
    );

    /**
     * This and the device-id and mobile lookups each return a single User model, differing only in
     * which key identifies the user.
     */
    @FormUrlEncoded
    @POST("Users/getAllUser")
    Call<User> getAllUser(
            @Field("userid") String userid,
            @Field("app_id") String app_id
    );

    /**
     * Looks the user up by deviceId instead of userid.
     */
    @FormUrlEncoded
    @POST("Users/getAllUserDeviceId")
    Call<User> getAllUserDeviceId(
            @Field("deviceId") String deviceId,
            @Field("app_id") String app_id
    );

    /**
     * Reply is parsed into TokenModel, as for getAdminToken.
     */
    @FormUrlEncoded
    @POST("AdminWebServices/getUserToken")
    Call<TokenModel> getUserToken(
            @Field("ur_id") String ur_id
    );

    /**
     * auth_key is the last of five String fields; all are positional.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/insertRegistrationToken")
    Call<ResultResponse> insertRegistrationToken(
            @Field("ur_id") String ur_id,
            @Field("email") String email,
            @Field("token") String token,
            @Field("app_id") String app_id,
            @Field("auth_key") String auth_key
    );

    /**
     * No fields, so no form encoding and an empty POST body.
     */
    @POST("AdminWebServices/getAdminToken")
    Call<TokenModel> getAdminToken();


    /**
     * Same User result as the userid and deviceId lookups, keyed by mobile.
     */
    @FormUrlEncoded
    @POST("Users/getUserByMobile")
    Call<User> getUserByMobile(
            @Field("mobile") String mobile,
            @Field("app_id") String app_id
    );

    /**
     * Keyed by ur_id and app_id; the answer comes back in a ResultResponse.
     */
    @FormUrlEncoded
    @POST("Users/checkusers")
    Call<ResultResponse> checkusers(
            @Field("ur_id") String ur_id,
            @Field("app_id") String app_id
    );


    /**
     * Seventeen String fields, so numbers such as point or digit must be turned into text by the
     * caller, e.g. 10 points passed as "10". Positional order matters and swaps compile silently.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/InsertPointTableData")
    Call<ResultResponse> InsertPointTableData(
            @Field("uid") String uid,
            @Field("cartId") String cartId,
            @Field("mrk_id") String mrk_id,
            @Field("gm_id") String gm_id,
            @Field("crdr") String crdr,
            @Field("digit") String digit,
            @Field("opendigit") String opendigit,
            @Field("closedigit") String closedigit,
            @Field("openpanna") String openpanna,
            @Field("closepanna") String closepanna,
            @Field("game_type") String game_type,
            @Field("gameName") String gameName,
            @Field("playName") String playName,
            @Field("point") String point,
            @Field("p_date") String p_date,
            @Field("p_time") String p_time,
            @Field("app_id") String app_id
    );

    /**
     * Keyed by playName rather than gameName, unlike removeAllTmpPlayData.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/removeAllTmpPlayDataForPanna")
    Call<ResultResponse> removeAllTmpPlayDataForPanna(
            @Field("uid") String uid,
            @Field("playName") String playName,
            @Field("app_id") String app_id
    );

    /**
     * Uses playName as the key in the same way as the removal call above.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/updatePointtableFinalForPanna")
    Call<ResultResponse> updatePointtableFinalForPanna(
            @Field("uid") String uid,
            @Field("playName") String playName,
            @Field("app_id") String app_id
    );

    /**
     * Same uid and gameName keys as getAllTmlPlayData, but adds app_id and parses into
     * CartModelList instead of ResultCartResponse.
     */
    @FormUrlEncoded
    @POST("WebServiceModule/getTmpPointTableData")
    Call<CartModelList> getTmpPointTableData(
            @Field("uid") String uid,
            @Field("gameName") String gameName,
            @Field("app_id") String app_id
    );


    /**
     * The StarLine listing calls send the key ap_id, not app_id; the key must stay spelled as
     * written.
     */
    @FormUrlEncoded
    @POST("StarLine/getAllStarLineMarkets")
    Call<StarLineMarketModelResponse> getAllStarLineMarkets(
            @Field("ap_id") String ap_id
    );


    /**
     * Same single ap_id field, parsed into StarlineMarketTimeModelList.
     */
    @FormUrlEncoded
    @POST("StarLine/getAllStarLineMarketsTime")
    Call<StarlineMarketTimeModelList> getAllStarLineMarketsTime(
            @Field("ap_id") String ap_id
    );

    /**
     * Narrows the time list by market, sent before ap_id.
     */
    @FormUrlEncoded
    @POST("StarLine/getAllStarLineMarketsTimeByMarket")
    Call<StarlineMarketTimeModelList> getAllStarLineMarketsTimeByMarket(
            @Field("market") String market,
            @Field("ap_id") String ap_id
    );


    /**
     * Eleven String fields with ur_id first and app_id last; this call uses app_id although
     * neighbouring StarLine reads use ap_id.
     */
    @FormUrlEncoded
    @POST("StarLine/playStarLineGameTmp")
    Call<ResultResponse> playStarLineGameTmp(
            @Field("ur_id") String ur_id,
            @Field("cartId") String cartId,
            @Field("st_mrk_id") String st_mrk_id,
            @Field("st_gm_id") String st_gm_id,
            @Field("st_id") String st_id,
            @Field("digit") String digit,
            @Field("gameName") String gameName,
            @Field("point") String point,
            @Field("p_date") String p_date,
            @Field("p_time") String p_time,
            @Field("app_id") String app_id
    );

    /**
     * Same Java shape as getAllTmlPlayData but posted to the StarLine path.
     */
    @FormUrlEncoded
    @POST("StarLine/getAllTmpPlayData")
    Call<ResultCartResponse> getAllStarLineTmlPlayData(
            @Field("uid") String uid,
            @Field("gameName") String gameName
    );


    /**
     * The parameter ur_id is sent under the key uid, followed by gameName and ap_id.
     */
    @FormUrlEncoded
    @POST("StarLine/getTmpStarlinePointtable")
    Call<StarLineCartModelList> getTmpStarlinePointtable(
            @Field("uid") String ur_id,
            @Field("gameName") String gameName,
            @Field("ap_id") String ap_id
    );

    /**
     * Removal key is st_pnt_tmp_id, paired with cartId and app_id.
     */
    @FormUrlEncoded
    @POST("StarLine/removePlayTmpByID")
    Call<ResultResponse> removeStarlinePlayTmpByID(
            @Field("st_pnt_tmp_id") String st_pnt_tmp_id,
            @Field("cartId") String cartId,
            @Field("app_id") String app_id
    );

    /**
     * Only gameName is sent; no app identifier accompanies it.
     */
    @FormUrlEncoded
    @POST("StarLine/getGameRateByName")
    Call<ResultResponse> getGameRateByName(
            @Field("gameName") String gameName
    );


    /**
     * Body list of StarLineCartModel, serialized whole by the converter like the other final-play
     * calls.
     */
    @POST("StarLine/playFinalGamePlay")
    Call<ResultResponse> playFinalStarLineGamePlay(
            @Body List<StarLineCartModel> cartModelList
    );


    /**
     * Sends the market id with ap_id and parses into StarLineTimeLineModelResponse.
     */
    @FormUrlEncoded
    @POST("StarLine/getAllStarLineResultDatas")
    Call<StarLineTimeLineModelResponse> getAllStarLineResultDatas(
            @Field("st_mrk_id") String st_mrk_id,
            @Field("ap_id") String ap_id
    );

    /**
     * Keys uid, gameName, app_id in that order.
     */
    @FormUrlEncoded
    @POST("StarLine/updateStarLineGamePlayFinal")
    Call<ResultResponse> updateStarLineGamePlayFinal(
            @Field("uid") String uid,
            @Field("gameName") String gameName,
            @Field("app_id") String app_id
    );


    // Jackpot

    @FormUrlEncoded
    @POST("Jackpot/getJackpotTimeLines")
    Call<JackpotTimeModelResponse> getJackpotTimeLines(
            @Field("ap_id") String ap_id
    );

    /**
     * Ten String fields with ur_id placed second to last, unlike playStarLineGameTmp where ur_id
     * comes first.
     */
    @FormUrlEncoded
    @POST("Jackpot/playJackpotTmp")
    Call<ResultResponse> playJackpotTmp(
            @Field("cartId") String cartId,
            @Field("jt_id") String jt_id,
            @Field("jg_id") String jg_id,
            @Field("digit") String digit,
            @Field("gameName") String gameName,
            @Field("point") String point,
            @Field("p_date") String p_date,
            @Field("p_time") String p_time,
            @Field("ur_id") String ur_id,
            @Field("app_id") String app_id
    );


    /**
     * The parameter ur_id is sent as uid, and this call uses app_id rather than ap_id.
     */
    @FormUrlEncoded
    @POST("Jackpot/getTmpJackpotPointtable")
    Call<JackpotCartModelList> getTmpJackpotPointtable(
            @Field("uid") String ur_id,
            @Field("gameName") String gameName,
            @Field("app_id") String app_id
    );

    /**
     * Removal key is jp_pnt_tmp_id, paired with cartId and app_id.
     */
    @FormUrlEncoded
    @POST("Jackpot/jackpotRemovePlayTmpByID")
    Call<ResultResponse> jackpotRemovePlayTmpByID(
            @Field("jp_pnt_tmp_id") String jp_pnt_tmp_id,
            @Field("cartId") String cartId,
            @Field("app_id") String app_id
    );

    /**
     * gameName precedes uid here, the opposite of removeAllTmpPlayData; both are Strings, so a
     * swap is not caught.
     */
    @FormUrlEncoded
    @POST("Jackpot/jackpotRemoveAllTmpPlayData")
    Call<ResultResponse> jackpotRemoveAllTmpPlayData(
            @Field("gameName") String gameName,
            @Field("uid") String uid,
            @Field("app_id") String app_id
    );

    /**
     * Overloads the no-argument getGameRate declared above; Java picks this one when a String is
     * passed, and it posts to Jackpot/getGameRate instead.
     */
    @FormUrlEncoded
    @POST("Jackpot/getGameRate")
    Call<ResultResponse> getGameRate(
            @Field("gameName") String gameName
    );

    /**
     * Body list of JackpotCartModel, sent whole without form encoding.
     */
    @POST("Jackpot/playFinalGamePlay")
    Call<ResultResponse> playFinalJackpotGamePlay(
            @Body List<JackpotCartModel> cartModelList1
    );

    /**
     * Takes gameName before uid, matching jackpotRemoveAllTmpPlayData rather than the StarLine
     * final update.
     */
    @FormUrlEncoded
    @POST("Jackpot/updateJackpotGamePlayFinal")
    Call<ResultResponse> updateJackpotGamePlayFinal(
            @Field("gameName") String gameName,
            @Field("uid") String uid,
            @Field("app_id") String app_id
    );


    /**
     * Only ap_id is sent; the reply is parsed into JackpotTimeHistoryResponse.
     */
    @FormUrlEncoded
    @POST("Jackpot/getJackpotTimeHistory")
    Call<JackpotTimeHistoryResponse> getJackpotTimeHistory(
            @Field("ap_id") String ap_id
    );

    /**
     * Five String filters; time, option and date are passed through as text, so their format is
     * the caller's to match.
     */
    @FormUrlEncoded
    @POST("Jackpot/getJackpotHistory")
    Call<JackpotHistoryModelResponse> getJackpotHistory(
            @Field("ur_id") String ur_id,
            @Field("time") String time,
            @Field("option") String option,
            @Field("date") String date,
            @Field("ap_id") String ap_id
    );


    /**
     * Same filters as getJackpotHistory with st_mrk_id added after ur_id.
     */
    @FormUrlEncoded
    @POST("StarLine/getStarLineHistory")
    Call<StarLineHistoryModelResponse> getStarLineHistory(
            @Field("ur_id") String ur_id,
            @Field("st_mrk_id") String st_mrk_id,
            @Field("time") String time,
            @Field("option") String option,
            @Field("date") String date,
            @Field("ap_id") String ap_id
    );

    /**
     * Keys uid, gameName, app_id, matching updateStarLineGamePlayFinal.
     */
    @FormUrlEncoded
    @POST("StarLine/removeAllTmpPlayData")
    Call<ResultResponse> removeStarLineAllTmpPlayData(
            @Field("uid") String uid,
            @Field("gameName") String gameName,
            @Field("app_id") String app_id
    );

    /**
     * Sends conId and fors with no app identifier.
     */
    @FormUrlEncoded
    @POST("Chats/getPlayerStatus")
    Call<ResultResponse> getPlayerStatus(
            @Field("conId") String conId,
            @Field("fors") String fors
    );

    // Chats

    @POST("Chats/getAllConversation")
    Call<ConversationModelList> getAllConversation();

    /**
     * Fetches the messages of one conversation identified by conId.
     */
    @FormUrlEncoded
    @POST("Chats/getAllChats")
    Call<ChatModelList> getAllChats(
            @Field("conId") String conId
    );

    /**
     * Resolves a conversation id from adId and playerId, returned inside a ResultResponse.
     */
    @FormUrlEncoded
    @POST("Chats/getConId")
    Call<ResultResponse> getConId(
            @Field("adId") String adId,
            @Field("playerId") String playerId
    );


    /**
     * Sixteen String fields; flags such as isReply and the seen statuses are passed as text. The
     * last five keys (senderToken through body) are shared with deleteChat and
     * updateChatSeenStatusAll.
     */
    @FormUrlEncoded
    @POST("Chats/sendChats")
    Call<ResultResponse> sendChats(
            @Field("conId") String conId,
            @Field("senderId") String senderId,
            @Field("receiverId") String receiverId,
            @Field("chatType") String chatType,
            @Field("chatMessage") String chatMessage,
            @Field("chatCaption") String chatCaption,
            @Field("isReply") String isReply,
            @Field("replyChatId") String replyChatId,
            @Field("chatSenderSeenStatus") String chatSenderSeenStatus,
            @Field("chatReceiverSeenStatus") String chatReceiverSeenStatus,
            @Field("chatTimeStamp") String chatTimeStamp,
            @Field("senderToken") String senderToken,
            @Field("receiverToken") String receiverToken,
            @Field("extra_info") String extra_info,
            @Field("title") String title,
            @Field("body") String body
    );

    /**
     * chatId and by precede the same five trailing keys used by sendChats.
     */
    @FormUrlEncoded
    @POST("Chats/deleteChat")
    Call<ResultResponse> deleteChat(
            @Field("chatId") String chatId,
            @Field("by") String by,
            @Field("senderToken") String senderToken,
            @Field("receiverToken") String receiverToken,
            @Field("extra_info") String extra_info,
            @Field("title") String title,
            @Field("body") String body
    );


    /**
     * conId and status precede the shared five trailing keys.
     */
    @FormUrlEncoded
    @POST("Chats/updateChatSeenStatusAll")
    Call<ResultResponse> updateChatSeenStatusAll(
            @Field("conId") String conId,
            @Field("status") String status,
            @Field("senderToken") String senderToken,
            @Field("receiverToken") String receiverToken,
            @Field("extra_info") String extra_info,
            @Field("title") String title,
            @Field("body") String body
    );

    // Admin services

    @FormUrlEncoded
    @POST("AdminWebServices/sendNotificationSingling")
    Call<ResultResponse> sendNotificationForSingling(
            @Field("title") String title,
            @Field("msg") String msg,
            @Field("senderToken") String senderToken,
            @Field("receiverToken") String receiverToken,
            @Field("extra_info") String extra_info
    );

    /**
     * file is a String field, so it travels as a text form value; no multipart part is involved.
     */
    @FormUrlEncoded
    @POST("AdminWebServices/uploadFilePath")
    Call<ResultResponse> uploadFilePath(
            @Field("senderId") String senderId,
            @Field("receiverId") String receiverId,
            @Field("timestamp") String timestamp,
            @Field("file") String file
    );

    /**
     * Same senderId, receiverId and timestamp keys as uploadFilePath, without the file field.
     */
    @FormUrlEncoded
    @POST("AdminWebServices/getUpdateFile")
    Call<ResultResponse> getUpdateFile(
            @Field("senderId") String senderId,
            @Field("receiverId") String receiverId,
            @Field("timestamp") String timestamp
    );

}
