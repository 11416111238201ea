/*
 * Declares the backend's HTTP endpoints for Retrofit, which generates the implementation; each
 * method binds a relative path to a request type and a response type decoded by the Retrofit
 * instance's converter. Every method but one uses POST, and every POST except getOffers sends one
 * @Body object; the single GET builds its request from query parameters instead. Methods returning
 * Call send nothing until execute or enqueue is called, and a Call runs only once, so a retry
 * needs clone. The three methods returning Observable need an RxJava call adapter registered on
 * the Retrofit instance. Several paths are reached by two methods with different body or response
 * classes.
 */
package com.zaldalor.wiring;

import com.zaldalor.Favourite.Model.FavouriteRequest;
import com.zaldalor.Favourite.Model.FavouriteResponse;
import com.zaldalor.Interest.Model.BaseRequest;
import com.zaldalor.Interest.Model.BrandRequest;
import com.zaldalor.Interest.Model.DataResponse;
import com.zaldalor.Interest.Model.InterestItem;
import com.zaldalor.Interest.Model.InterestsRequest;
import com.zaldalor.Interest.Model.InterestsResponse;
import com.zaldalor.Interest.Model.SettingsRequest;
import com.zaldalor.Login.PhoneLogin.Model.CheckPhoneNoRequest;
import com.zaldalor.Login.PhoneLogin.Model.CheckPhoneNoResponse;
import com.zaldalor.Login.PhoneLogin.Model.LoginRequest;
import com.zaldalor.Login.PhoneLogin.Model.LoginResponse;
import com.zaldalor.MyOrders.Model.BaseResponse;
import com.zaldalor.MyOrders.Model.FavouriteOrderRequest;
import com.zaldalor.MyOrders.Model.OrderListResponse;
import com.zaldalor.News.Model.PagedRequest;
import com.zaldalor.Register.Model.RegistrationForm;
import com.zaldalor.Register.Model.RegisterResponse;
import com.zaldalor.Register.VendorLocation;
import com.zaldalor.SearchedStore.Model.RewardStoreResponse;
import com.zaldalor.SearchedStore.Model.StoreRequest;
import com.zaldalor.SearchedStore.Model.StoreResponse;
import com.zaldalor.SearchedStore.Model.StoreSearchRequest;
import com.zaldalor.Search.MatchingCities.Model.MatchingCitiesRequest;
import com.zaldalor.Search.MatchingCities.Model.MatchingCitiesResponse;
import com.zaldalor.Setting.DeleteAccountRequest;
import com.zaldalor.Setting.DeleteAccountResponse;
import com.zaldalor.SetupPassword.Model.ProfileResponse;
import com.zaldalor.SetupPassword.Model.SignUpRequest;
import com.zaldalor.State.Model.StateListResponse;
import com.zaldalor.State.Model.StateRequest;
import com.zaldalor.StoreServices.Model.StoreServicesRequest;
import com.zaldalor.StoreServices.Model.StoreServicesResponse;
import com.zaldalor.Support.SendEmail.Model.EmailRequest;
import com.zaldalor.Support.SendEmail.Model.EmailResponse;
import com.zaldalor.Support.SupportFragment.Model.SupportResponse;
import com.zaldalor.TransferCardDetails.TransferCardRequest;
import com.zaldalor.TransferCardDetails.TransferCardResponse;
import com.zaldalor.dashboard.Model.AuthParams;
import com.zaldalor.offer.Model.PromotionRequest;
import com.zaldalor.offer.Model.PromotionRequestLite;
import com.zaldalor.offer.Model.StoreDetailResponse;
import com.zaldalor.pojo.EmptyApiStatus;
import com.zaldalor.profile.LanguageListRequest;
import com.zaldalor.profile.LanguageListResponse;

import app.promotion.model.CouponRedeemRequest;
import app.promotion.model.OrderNowResponse;
import app.promotion.model.PromotionDetailsResponse;
import app.promotion.model.PromotionListRequest;
import app.promotion.model.PromotionNotificationRequest;
import app.promotion.model.RedemptionResponse;
import app.promotion.model.StorePromotionResponse;
import app.request4.AuthRequest;
import password.ChangePasswordRequest;
import city.CitiesResponse;
import city.CityRequest;
import app.model.ApiResponse;
import app.model.UserInfo;
import app.model.profile.ContactProfileRequest;
import app.model.profile.ProfileStatusResponse;
import app.giftcard4.GiftCardResponse;
import app.request.AccountCardRequest;
import app.storelocator.StoreListResponse;
import app.invoice.InvoiceDetailRequest;
import app.invoice.InvoiceLookupResponse;
import app.invoice.InvoiceRequest;
import app.invoice.InvoiceResponse;
import app.rewards3.RewardResponse;
import app.giftcard9.CardListResponse;
import app.giftcard9.GiftCardTransferRequest;
import app.rewardcard2.PagedSearchRequest;
import app.rewardcard2.RewardCardResponse;
import app.request3.CardsResponse;
import app.request3.ContactSearchRequest;
import giftcardhistory.GiftCardHistoryRequest;
import history.HistoryRequest;
import history.HistoryResponse;
import app.payload.DeviceInfoRequest;
import contact.ContactInfoRequest;
import session.ExtendLoginResponse;
import merchant.MerchantResponse;
import login.model.SessionInfo;
import confirmation.SendConfirmationRequest;
import defaultcard.DefaultGiftCardRequest;
import referral.ReferralEmailRequest;
import referral.ReferralMessageResponse;
import referral.ReferralRequest;
import referral.ReferralResponse;
import reward.OtherRewardStoreResponse;
import reward.RewardPojo;
import reward.RewardProgramRequest;
import reward.StoreRatingRequest;
import apimodel.ConfirmCodeRequest;
import apimodel.PhoneLoginRequest;
import apimodel.StatusResponse;
import country.CountryListResponse;
import setting.ContactAuthRequest;
import setting.SettingUpdateRequest;
import setting.SettingsInfoDefault;
import setting.SettingsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit's create builds a proxy for this interface and reads each method's annotations lazily,
 * so a return type with no matching call adapter or converter fails when that method is first
 * invoked, not at compile time.
 */
public interface ApiService {

    @GET("api/directions/json?key=YOUR_API_KEY")
    Call<Object> getDistanceDurationWithTwoPoint(
            @Query("units") String unit,
            @Query("origin") String srcLatLong,
            @Query("destination") String destLatLong,
            @Query("sensor") String sensor,
            @Query("mode") String mode,
            @Query("alternatives") boolean flag,
            @Query("transit_mode") String transitMode);

    @POST("GetLanguage")
    Call<LanguageListResponse> getLanguageList(@Body LanguageListRequest request);

    @POST("getPromotion")
    Call<PromotionDetailsResponse> getPromotion(@Body PromotionNotificationRequest request);

    @POST("cities")
    Call<CitiesResponse> citiesList(@Body CityRequest request);

    @POST("OrderNow")
    Call<OrderNowResponse> orderNow(@Body CouponRedeemRequest request);

    @POST("forgotPassword")
    Call<ProfileStatusResponse> forgotPassword(@Body ContactProfileRequest request);

    @POST("ConfirmPhone")
    Call<StatusResponse> confirmPhone(@Body ConfirmCodeRequest request);

    @POST("ResendPhoneConfirmation")
    Call<StatusResponse> resendPhoneConfirmation(@Body PhoneLoginRequest request);

    /**
     * Returns an RxJava Observable instead of a Call: the request goes out on subscription, each
     * new subscription sends a fresh request, and a non-2xx reply arrives through onError rather
     * than as a Response.
     */
    @POST("checkPhoneNo")
    Observable<CheckPhoneNoResponse> checkPhoneNo(@Body CheckPhoneNoRequest request);

    /**
     * emailLogin posts to this same Login path with different request and response classes, so the
     * server's one Login reply has to deserialise into both LoginResponse and EmailLoginResponse.
     */
    @POST("Login")
    Call<LoginResponse> login(@Body LoginRequest request);

    @POST("Login")
    Call<com.zaldalor.Login.EmailLogin.Model.EmailLoginResponse> emailLogin(@Body com.zaldalor.Login.EmailLogin.Model.EmailLoginRequest request);

    @POST("GetOffers")
    Call<Object> getOffers();

    @POST("GetAllNews")
    Call<Object> getAllNews(@Body PagedRequest userContacts);

    /**
     * Shares the GetMerchantSetting path with onGetMerchantSettingWithAuthKey; the two differ only
     * in the body class serialised, VendorLocation here and BaseRequest there, and both decode
     * into MerchantResponse.
     */
    @POST("GetMerchantSetting")
    Call<MerchantResponse> onGetMerchantSetting(@Body VendorLocation request);

    @POST("GetMerchantSetting")
    Call<MerchantResponse> onGetMerchantSettingWithAuthKey(@Body BaseRequest request);

    @POST("countries")
    Call<CountryListResponse> countriesList(@Body VendorLocation request);

    @POST("DeleteAccount")
    Call<DeleteAccountResponse> deleteaccount(@Body DeleteAccountRequest request);

    @POST("editContactInformation")
    Call<StatusResponse> editContactInformation(@Body ContactInfoRequest request);

    @POST("changePassword")
    Call<StatusResponse> changePassword(@Body ChangePasswordRequest request);

    /**
     * Takes the FavouriteRequest from the MyOrders model package, a different class from the
     * imported Favourite one that setFavouriteStore sends.
     */
    @POST("MyOrder")
    Call<OrderListResponse> myOrders(@Body com.zaldalor.MyOrders.Model.FavouriteRequest request);

    @POST("MyOrderByID")
    Call<InvoiceLookupResponse> myOrderById(@Body InvoiceDetailRequest request);

    @POST("MyRewardCard")
    Call<RewardResponse> myRewardCard(@Body BaseRequest request);

    @POST("searchNexusRewardStore")
    Call<RewardStoreResponse> searchNexusRewardStore(@Body StoreSearchRequest request);

    /**
     * Decodes into the same HistoryResponse class as history, though the two post to different
     * paths with different request classes.
     */
    @POST("giftCardHistoryForCustomer")
    Call<HistoryResponse> giftCardHistoryForCustomer(@Body GiftCardHistoryRequest request);

    @POST("userContact")
    Call<DataResponse> userContact(@Body BaseRequest request);

    @POST("GetIssueReportInfo")
    Call<SupportResponse> getSupport(@Body VendorLocation request);

    @POST("SendConfirmation")
    Call<StatusResponse> sendconfirmation(@Body SendConfirmationRequest request);

    /**
     * preferredStore and searchRewardStore both post to searchRewardStore, sending VendorLocation
     * here and StoreSearchRequest there, and both read a RewardStoreResponse.
     */
    @POST("searchRewardStore")
    Call<RewardStoreResponse> preferredStore(@Body VendorLocation request);

    @POST("SetBrileMex")
    Call<FavouriteResponse> setFavouriteStore(@Body FavouriteRequest request);

    @POST("MyEvbeNex")
    Call<StoreListResponse> myStores(@Body BaseRequest userContacts);

    @POST("searchRewardStore")
    Call<RewardStoreResponse> searchRewardStore(@Body StoreSearchRequest request);

    @POST("GetStoreData")
    Call<StoreResponse> getStoreData(@Body StoreRequest request);

    @POST("GetReferral")
    Call<ReferralResponse> getReferral(@Body ReferralRequest request);

    @POST("CurbSideCheckIn")
    Call<InvoiceResponse> curbsideCheckIn(@Body InvoiceRequest request);

    @POST("SendReferral")
    Call<ReferralMessageResponse> sendReferral(@Body ReferralEmailRequest request);

    @POST("history")
    Call<HistoryResponse> history(@Body HistoryRequest request);

    @POST("setupPassword")
    Call<ProfileResponse> setupPassword(@Body SignUpRequest request);

    @POST("states")
    Call<StateListResponse> states(@Body StateRequest request);

    /**
     * Observable-based like checkPhoneNo, so the registration form is only posted once something
     * subscribes.
     */
    @POST("registerContact")
    Observable<RegisterResponse> registerContact(@Body RegistrationForm form);

    @POST("GetStoreServices")
    Call<StoreServicesResponse> getStoreService(@Body StoreServicesRequest storeServicesRequest);

    @POST("transferGiftCardBalance")
    Call<CardListResponse> transferGiftCardBalance(@Body GiftCardTransferRequest request);

    /**
     * Sends the same StoreServicesRequest class as getStoreService but to a different path, and
     * decodes into RewardStoreResponse rather than StoreServicesResponse.
     */
    @POST("GetStoreWithAvailableServices")
    Call<RewardStoreResponse> getAvailaleStoreService(@Body StoreServicesRequest storeServicesRequest);

    @POST("SendSupport")
    Call<EmailResponse> sendSupport(@Body EmailRequest request);

    @POST("GetPrivoLio")
    Call<RewardCardResponse> getRewardCardList(@Body PagedSearchRequest request);

    @POST("GetAccountCard")
    Call<GiftCardResponse> getAccountCard(@Body AccountCardRequest request);

    @POST("GetAuphanGiftCard")
    Call<CardsResponse> getGiftCard(@Body ContactSearchRequest request);

    @POST("sendFeedback")
    Call<RewardPojo> sendFeedback(@Body StoreRatingRequest storeRatingRequest);

    @POST("feedbackRewardStores")
    Call<OtherRewardStoreResponse> feedbackRewardStores(@Body RewardProgramRequest accountRequest);

    @POST("connectToAGiftCard")
    Call<ApiResponse> connectToAGiftCard(@Body UserInfo request);

    @POST("PromotionStores")
    Call<StoreDetailResponse> getPromotionStores(@Body PromotionRequestLite request);

    @POST("customerBrandSetting")
    Call<InterestsResponse> customerBrandSetting(@Body BrandRequest baseRequest);

    @POST("setCustomerInterest")
    Call<InterestItem> setCustomerInterest(@Body InterestsRequest request);

    /**
     * Uses the request and response classes from app.model.response, not the imported
     * app.model.ApiResponse or the phone-login LoginRequest, and returns an Observable, so the
     * call runs only on subscription.
     */
    @POST("checkUser")
    Observable<app.model.response.ApiResponse> callUser(@Body app.model.response.LoginRequest request);

    /**
     * A third LoginRequest class, from app.login, is the body here.
     */
    @POST("extendLogin")
    Call<ExtendLoginResponse> extendLogin(@Body app.login.LoginRequest request);

    /**
     * The GetGeofencingSetting and LoadGiftCard replies are both left untyped as Object.
     */
    @POST("GetGeofencingSetting")
    Call<Object> geofenceSettingRequest(@Body AuthParams gpsLog);

    @POST("LoadGiftCard")
    Call<Object> loadGiftCard(@Body AccountCardRequest gpsLog);

    @POST("AddReward")
    Call<StatusResponse> addReward(@Body AuthRequest authRequest);

    /**
     * Sends app.promotion.model.PromotionRequest, whereas getPromotionDetail sends the imported
     * com.zaldalor.offer.Model.PromotionRequest; the two are distinct classes despite sharing a
     * simple name.
     */
    @POST("CreateRedemptionCode")
    Call<RedemptionResponse> createRedeemCode(@Body app.promotion.model.PromotionRequest redeemRequest);

    @POST("getMyPromotions")
    Call<StorePromotionResponse> getMyPromotions(@Body PromotionListRequest requestCredentials);

    @POST("SetFavoriteOrder")
    Call<BaseResponse> setFavoriteOrder(@Body FavouriteOrderRequest request);

    /**
     * registerFirebase, resetNotification and checkusercontact each decode into a different class
     * named ApiResponse, written fully qualified because app.model.ApiResponse holds the imported
     * name.
     */
    @POST("DeviceTokenRegistration")
    Call<app.payload.ApiResponse> registerFirebase(@Body DeviceInfoRequest deviceInfo);

    @POST("ResetContactNotificationBadge")
    Call<login.model.ApiResponse> resetNotification(@Body SessionInfo request);

    @POST("CheckUserAccount")
    Call<com.zaldalor.dashboard.Model.ApiResponse> checkusercontact(@Body AuthParams request);

    @POST("TransferCardToContact")
    Call<TransferCardResponse> transfercardtocontact(@Body TransferCardRequest accountRequest); 
  /**
   * Reads settings as SettingsResponse, while setCustomerSetting writes them with a
   * SettingUpdateRequest and gets a SettingsInfoDefault back, so the read and write shapes are
   * separate classes.
   */
  @POST("getCustomerSettings")
  Call<SettingsResponse> getCustomerSettings(@Body ContactAuthRequest customermerchantAuth);

    @POST("setCustomerSetting")
    Call<SettingsInfoDefault> setCustomerSetting(@Body SettingUpdateRequest send_flag);

    @POST("setCommunicationSetting")
    Call<EmptyApiStatus> setCommunicationSetting(@Body SettingsRequest settingsRequest);

    @POST("telnoTia")
    Call<MatchingCitiesResponse> matchingCities(@Body MatchingCitiesRequest trim);

    @POST("setDefaultGiftCard")
    Call<StatusResponse> setDefaultGiftCard(@Body DefaultGiftCardRequest request);

    /**
     * Posts to GetPromotionDetail but decodes into StorePromotionResponse, the same class
     * getMyPromotions returns.
     */
    @POST("GetPromotionDetail")
    Call<StorePromotionResponse> getPromotionDetail(@Body PromotionRequest request);


}
