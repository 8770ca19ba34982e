/*
 * Wraps the account, reward, treasure and nickname endpoints of a remote service as asynchronous
 * POST calls. Each public method joins the inherited reportUrl with a relative path constant,
 * passes the request object to HttpUtil.postAsync, and wraps the caller's ResultCallback in a
 * small ProtoCallback subclass that carries the expected response class. Two calls, getUserInfo
 * and setDeviceId, use only the part of reportUrl before "report/". Request classes hold fields
 * whose JsonName annotations give the parameter keys. Password-bearing requests pass their
 * passwords through the shared static hasher inside their constructors, so hashing happens once,
 * when the request is built.
 */
package api.request;

import app.util.DesCryptoUtil;
import com.alpha.exmt.dao.BaseDao;
import com.alpha.exmt.dao.BaseErr;
import com.alpha.exmt.dao.CheckNickNameDao;
import com.alpha.exmt.dao.ConnectionInfoDao;
import com.alpha.exmt.dao.CreateNickNameDao;
import com.alpha.exmt.dao.GesturePwdDao;
import com.alpha.exmt.dao.GetCaptchaDao;
import com.alpha.exmt.dao.InviteProfitListDao;
import com.alpha.exmt.dao.RegisterDao;
import com.alpha.exmt.dao.RegisterRewardRuleInfoResultDao;
import com.alpha.exmt.dao.SignInInfoDao;
import com.alpha.exmt.dao.TakeTreasureDao;
import com.alpha.exmt.dao.TodayStartAbilityDao;
import com.alpha.exmt.dao.TodayTreasureAbilityDao;
import com.alpha.exmt.dao.TreasureListDao;
import com.alpha.exmt.dao.user.UserSimpleInfoDao;
import com.alpha.exmt.proto.ProtoBase;
import com.alpha.exmt.utils.HttpUtil;

/**
 * Every request method is an instance method because it reads reportUrl from ProtoBase and creates
 * inner callback classes, which need an enclosing UserApi instance.
 */
public class UserApi extends ProtoBase {

	/**
	 * Returns the same static instance that every password-hashing request constructor in this
	 * class uses.
	 */
	public static DesCryptoUtil getHasher() {
		return hasher;
	}

	/**
	 * Created once when the class loads and shared by all request classes. It is public and not
	 * final, so assigning a new instance changes how every request built afterwards is hashed.
	 */
	public static DesCryptoUtil hasher = new DesCryptoUtil();

	// 发送验证码
	public final String sendCaptchaPath = "user/open/sendPhoneCaptcha.do";

	// 校验验证码
	public final  String validateCaptchaPath = "user/open/validateCaptcha.do";
	
	public final String validateMsgCodePath   = "user/open/validateMsgCode.do";

	// 注册
	public final String  phoneRegisterPath = "user/open/phoneRegister.do";

	// 登录
	public final String  userLoginPath  = "user/open/userLogin.do";

	// 修改登录密码
	public final String  changeLoginPwdPath  = "user/changeLoginPwd.do";

	// 修改交易密码
	public final String  changeFundPwdPath  = "user/changeFundPwd.do";

	// 找回密码
	public final String  findPwdPath  = "user/open/findPwd.do";

	// 注册赠送代币
	public final String  getRegistCoinPath  = "wallet/getRegistCoin.do";

	// 获奖规则信息
	public final String getRewardRuleInfoPath = "reward/getRewardRuleInfo.do";

	// 领取注册奖励
	public final String getRegistRewardPath = "reward/getRegistReward.do";

	// 签到
	public final String  userSignPath= "user/userSign.do";

	// 退出登录
	public final String  logoutPath = "user/logout.do";

	// 检查原登录密码是否正确
	public final String  checkOldLoginPwdPath = "user/checkOldLoginPwd.do";

	// 实名认证
	public final String  updateRealInfoPath = "user/updateRealInfo.do";

	//获取用户简略信息
	public final String  getUserInfoPath = "CommonFun/getUserInfo";

	//上传身份证
	public final String  checkCardImgPath = "user//checkCardImg.do";

	//更新高级认证照片
	public final String  updateSeniorImgPath = "user/updateSeniorImg.do";

	//宝藏列表
	public final String  getTreasureListPath = "compstar/getTreasureList.do";

	//今日指数
	public final String  getTodayIndexPath= "compstar/getTodayIndex.do";

	//今日宝藏
	public final String gettodayTreasurePath= "compstar/getTodayTreasure.do";

	//领取宝藏
	public final String takeTreasurePath = "compstar/takeTreasure.do";

	//领取认证奖励
	public final String  getIdentityAuthRewardPath = "compstar/getIdentityAuthReward.do";

	//邀请奖励记录
	public final String getInviteRewardRecdPath = "user/getInviteRewardRecd.do";

	//玩游戏添加算力
	public final String addCompPowerByPlayGamePath = "user/addCompPowerByPlayGame.do";

	// 检查挖矿是否可用
	public final String checkMiningEnablePath = "compstar/checkMiningEnable.do";

	// 获取连接需要的信息
	public final String getConnectionInfoPath = "user/getConnectionInfo.do";

	// 设置昵称
	public final String setNickNamePath = "nick/setNickName.do";

	// 检查昵称
	public final String checkNickNamePath = "nick/open/checkNickName.do";

	// 创建昵称
	public final String createNickNamePath = "nick/open/createNickName.do";

	// 获取手势密码
	public final String getGesturePwdPath = "user/getGesturePwd.do";

	// 更新手势密码
	public final String updateGesturePwdPath = "user/updateGesturePwd.do";

	/**
	 * 验证登陆密码
	 */
	public final String  checkLoginPwdPath = "user/checkLoginPwd.do";

	/**
	 * 设置DeviceId
	 */
	public final String  setDeviceIdPath = "CommonFun/setDeviceID";

	/*
	* 验证码发送
	* */
	public void sendPhoneCaptcha(SendCaptchaRequest request, ResultCallback<GetCaptchaDao> callback){
		// Returns at once. The outcome reaches the caller only through the callback, typed as
		// GetCaptchaDao. Every method below follows this same join, post and wrap pattern.
		HttpUtil.postAsync(reportUrl + sendCaptchaPath, request,
				new SendCaptchaCallback(GetCaptchaDao.class, callback));
	}

	/*
	 * 验证码校验
	 * */
	public void validateCaptcha(ValidateCaptchaRequest request, ResultCallback<BaseDao> callback){
		// Posts the captcha the user entered, together with its type and phone number. The
		// response is read as a plain BaseDao with no extra payload.
		HttpUtil.postAsync(reportUrl + validateCaptchaPath, request,
				new ValidateCaptchaCallback(BaseDao.class, callback));
	}

	/*
	 * 注册
	 * */
	public void phoneRegister(RegisterRequest request, ResultCallback<RegisterDao> callback){
		// The request's password fields were already hashed when the RegisterRequest was
		// constructed, so nothing is transformed here.
		HttpUtil.postAsync(reportUrl + phoneRegisterPath, request,
				new RegisterCallback(RegisterDao.class, callback));
	}

	/*
	 * 修改登录密码
	 * */
	public void changeLoginPwd(ChangeLoginPwdRequest request, ResultCallback<BaseDao> callback){
		// The token rides inside the request body rather than in a header, as the other
		// token-carrying requests here also do.
		HttpUtil.postAsync(reportUrl + changeLoginPwdPath, request,
				new ChangeLoginPwdCallback(BaseDao.class, callback));
	}

	/*
	 * 修改交易密码
	 * */
	public void changeFundPwd(ChangeFundPwdRequest request, ResultCallback<BaseDao> callback){
		// Sends the captcha with both hashed copies of the new fund password. Any check that they
		// match is left to the server, because the request does not compare them.
		HttpUtil.postAsync(reportUrl + changeFundPwdPath, request,
				new ChangeFundPwdCallback(BaseDao.class, callback));
	}

	/*
	 * 找回密码
	 * */
	public void findPwd(FindPwdRequest request, ResultCallback<BaseDao> callback){
		// Uses the same open path prefix as registration and the captcha calls, alongside the
		// phone number that identifies the account.
		HttpUtil.postAsync(reportUrl + findPwdPath, request,
				new FindPwdCallback(BaseDao.class, callback));
	}


	/**
	 * Sends only the token and expects no payload beyond BaseDao.
	 */
	public void getRegistCoin(RegistCoinRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + getRegistCoinPath, request,
				new RegistCoinCallback(BaseDao.class, callback));
	}


	/**
	 * Posts the token to the logout path. Nothing in this class is cleared locally.
	 */
	public void logout(LogoutRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + logoutPath, request,
				new LogoutCallback(BaseDao.class, callback));

	}

	/**
	 * Posts the real name and card number exactly as given. Neither is hashed, unlike the password
	 * requests.
	 */
	public void updateRealInfo(UpdateRealInfoRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + updateRealInfoPath, request,
				new UpdateRealInfoCallback(BaseDao.class, callback));
	}

	public void getUserInfo(UserInfoRequest request, ResultCallback<UserSimpleInfoDao> callback){

		// split("report/")[0] keeps everything before the first "report/". For example, a
		// reportUrl of "base/report/" yields "base/", and the result becomes
		// "base/CommonFun/getUserInfo". If reportUrl contains no "report/", split returns the
		// whole string, and the path is appended to the full reportUrl.
		HttpUtil.postAsync(reportUrl.split("report/")[0] + getUserInfoPath,request,
				new UserInfoCallback(UserSimpleInfoDao.class, callback));
	}

	/**
	 * Sends the two image URL strings held in the request, not image bytes.
	 */
	public void checkCardImg(CheckCardImgRequest request, ResultCallback<BaseDao> callback){
		//注意了  这里有两个斜杠
		HttpUtil.postAsync(reportUrl +checkCardImgPath ,request,
				new CheckCardImgCallback(BaseDao.class, callback));
	}

	/**
	 * Sends one image URL string under the key imgurl.
	 */
	public void  updateSeniorImg(UpdateSeniorImgRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + updateSeniorImgPath, request,
				new UpdateSeniorImgCallback(BaseDao.class, callback));
	}

	/**
	 * The request carries no fields of its own, so whatever the server needs comes from
	 * RequestParams or the session.
	 */
	public void   getTreasureList(TreasureListRequest request, ResultCallback<TreasureListDao> callback){
		HttpUtil.postAsync(reportUrl + getTreasureListPath,request,
				new TreasureListCallback(TreasureListDao.class, callback));
	}

	/**
	 * The method and path say "today index", while the request, callback and response types are
	 * named TodayStartAbility. Keep these pairings together when renaming.
	 */
	public void   getTodayIndex(TodayStartAbilityRequest request, ResultCallback<TodayStartAbilityDao> callback){
		HttpUtil.postAsync(reportUrl + getTodayIndexPath, request,
				new TodayStartAbilityCallback(TodayStartAbilityDao.class, callback));
	}



	/**
	 * The path field is spelled gettodayTreasurePath with a lower-case t. Search for that spelling
	 * when changing it.
	 */
	public void   getTodayTreasure(TodayTreasureAbilityRequest request, ResultCallback<TodayTreasureAbilityDao> callback){
		HttpUtil.postAsync(reportUrl + gettodayTreasurePath,request,
				new TodayTreasureAbilityCallback(TodayTreasureAbilityDao.class, callback));
	}



	/**
	 * Identifies the treasure to claim by the recdId carried in the request.
	 */
	public void   takeTreasure(TakeTreasureRequest request, ResultCallback<TakeTreasureDao> callback){
		HttpUtil.postAsync(reportUrl + takeTreasurePath,request,
				new TakeTreasureCallback(TakeTreasureDao.class, callback));
	}

	/**
	 * Reuses TakeTreasureDao as the response type, so the reward result is read with the same
	 * shape as a claimed treasure.
	 */
	public void   getIdentityAuthReward(IdentityAuthRewardRequest request, ResultCallback<TakeTreasureDao> callback){

		HttpUtil.postAsync(reportUrl + getIdentityAuthRewardPath,request,
				new IdentityAuthRewardCallback(TakeTreasureDao.class, callback));
	}

	/**
	 * Page number and size travel as strings, so the caller formats them.
	 */
	public void   getInviteRewardRecd(InviteProfitListRequest request, ResultCallback<InviteProfitListDao> callback){
		HttpUtil.postAsync(reportUrl + getInviteRewardRecdPath, request,
				new InviteProfitListCallback(InviteProfitListDao.class, callback));
	}

	/**
	 * An empty request is enough here, and the result is read as a plain BaseDao.
	 */
	public void   addCompPowerByPlayGame(AddPowerRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + addCompPowerByPlayGamePath, request,
				new AddPowerCallback(BaseDao.class, callback));

	}


	/**
	 * The answer comes back as a BaseDao with no dedicated response type.
	 */
	public void   checkMiningEnable(CheckMiningEnableRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + checkMiningEnablePath,request,
				new CheckMiningEnableCallback(BaseDao.class, callback));
	}

	/**
	 * The response type ConnectionInfoDao carries whatever the server returns for the connection.
	 */
	public void   getConnectionInfo(ConnectionInfoRequest request, ResultCallback<ConnectionInfoDao> callback){
		HttpUtil.postAsync(reportUrl + getConnectionInfoPath,request,
				new ConnectionInfoCallback(ConnectionInfoDao.class, callback));
	}

	/**
	 * setNickName uses the nick/ path, while checkNickName and createNickName go through
	 * nick/open/.
	 */
	public void   setNickName(SetNickNameRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + setNickNamePath,request,
				new SetNickNameCallback(BaseDao.class, callback));
	}

	/**
	 * Sends only the candidate nickname and reads a CheckNickNameDao back.
	 */
	public void   checkNickName(CheckNickNameRequest request, ResultCallback<CheckNickNameDao>  callback){
		HttpUtil.postAsync(reportUrl + checkNickNamePath, request,
				new CheckNickNameCallback(CheckNickNameDao.class, callback));
	}

	/**
	 * CreateNickNameRequest has no fields, so the name is produced on the server side and returned
	 * in CreateNickNameDao.
	 */
	public void   createNickName(CreateNickNameRequest request, ResultCallback<CreateNickNameDao> callback){
		HttpUtil.postAsync(reportUrl + createNickNamePath,request,
				new CreateNickNameCallback(CreateNickNameDao.class, callback));
	}

	/**
	 * Fetches the gesture password with an empty request body.
	 */
	public void  getGesturePwd(GesturePwdRequest request, ResultCallback<GesturePwdDao> callback){
		HttpUtil.postAsync(reportUrl + getGesturePwdPath, request,
				new GesturePwdCallback(GesturePwdDao.class, callback));
	}

	/**
	 * Sends the new and old gesture passwords exactly as the caller passed them, without hashing.
	 */
	public void  updateGesturePwd(UpdateGesturePwdRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + updateGesturePwdPath, request,
				new UpdateGesturePwdCallback(BaseDao.class, callback));
	}

	/**
	 * The login password in this request is hashed by its constructor. The type string is passed
	 * through unchanged.
	 */
	public void checkLoginPwd(CheckLoginPwdRequest request, ResultCallback<BaseDao> callback){
		HttpUtil.postAsync(reportUrl + checkLoginPwdPath, request,
				new CheckLoginPwdCallback(BaseDao.class, callback));
	}

	/**
	 * Like getUserInfo, this call uses the part of reportUrl before "report/". It is the only call
	 * whose result type is BaseErr rather than a BaseDao.
	 */
	public void setDeviceId(SetDeviceIdRequest request, ResultCallback<BaseErr> callback){
		HttpUtil.postAsync(reportUrl.split("report/")[0] +  setDeviceIdPath, request,
				new SetDeviceIdCallback(BaseErr.class, callback));
	}

	/**
	 * Reads the reward rules into RegisterRewardRuleInfoResultDao. The ruleId later passed to
	 * getRegistReward would come from there.
	 */
	public void  getRewardRuleInfo(RewardRuleInfoRequest request, ResultCallback<RegisterRewardRuleInfoResultDao>  callback){
		HttpUtil.postAsync(reportUrl + getRewardRuleInfoPath, request,
				new RewardRuleInfoCallback(RegisterRewardRuleInfoResultDao.class, callback));

	}

	/**
	 * Claims a registration reward identified by the ruleId in the request.
	 */
	public void getRegistReward(RegistRewardRequest request, ResultCallback<BaseDao>  callback){
		HttpUtil.postAsync(reportUrl + getRegistRewardPath, request,
				new RegistRewardCallback(BaseDao.class, callback));
	}


	/**
	 * Sign-in needs no parameters beyond those in RequestParams, and returns SignInInfoDao.
	 */
	public void userSign(SignInRequest request, ResultCallback<SignInInfoDao> callback){
		HttpUtil.postAsync(reportUrl + userSignPath, request,
				new SignInCallback(SignInInfoDao.class, callback));
	}

	/**
	 * Request for sending a captcha. Prefix defaults to an empty string unless the four-argument
	 * constructor supplies one.
	 */
	public static class SendCaptchaRequest extends RequestParams {
		@JsonName(name="prefix")
		public String prefix = "";
		// 手机号
		@JsonName(name="phone")
		public String phone;

		@JsonName(name = "requestId")
		public String requestId;

		@JsonName(name = "type")
		public String type;

		/**
		 * Delegates first and assigns prefix afterwards, so the prefix passed here replaces the ""
		 * default. The three-argument path leaves it as "".
		 */
		public SendCaptchaRequest (String phone, String prefix, CaptchaType type, String requestId) {
			this(phone,  type, requestId);
			this.prefix = prefix;
		}

		public SendCaptchaRequest (String phone,  CaptchaType type, String requestId) {
			this.phone = phone;
			this.requestId = requestId;
			// Maps each CaptchaType to a string equal to its constant name. For example, PWDFIND
			// becomes "PWDFIND". A null type makes the switch throw a NullPointerException before
			// any mapping happens.
			switch (type) {
				case REGISTER:
					this.type ="REGISTER";
					break;
				case FUNDPWDCHANGE:
					this.type = "FUNDPWDCHANGE";
					break;
				case PAY:
					this.type ="PAY";
					break;
				case LOGINPWDCHANGE:
					this.type ="LOGINPWDCHANGE";
					break;
				case PWDFIND:
					this.type ="PWDFIND";
					break;
				case LOGIN:
					this.type ="LOGIN";
					break;
				case PAY_BY_ADDR_TOKEN:
					this.type ="PAY_BY_ADDR_TOKEN";
					break;
				case SAFEVERIFY:
					this.type = "SAFEVERIFY";
					break;
				case BIND:
					this.type = "BIND";
					break;
				// Every current constant has a case, so this branch runs only for a constant added
				// later without its own case, and then type stays null.
				default:
					break;
			}
		}

	}

	/**
	 * The constant names match the type strings the two captcha requests send, so renaming a
	 * constant does not change the wire value unless its switch case is also edited.
	 */
	public enum CaptchaType {
		REGISTER, FUNDPWDCHANGE, // 修改资金密码
		PAY,
		LOGINPWDCHANGE, // 登陆密码修改验证码
		PWDFIND,  // 找回密码验证码
		LOGIN,
		PAY_BY_ADDR_TOKEN,
		SAFEVERIFY, // 安全验证
		BIND,
	}

	/**
	 * Captcha check request. Prefix and shopPhone default to empty strings, and only the longer
	 * constructors overwrite them.
	 */
	public static class ValidateCaptchaRequest extends RequestParams {
		@JsonName(name="prefix")
		public String prefix = "";

		@JsonName(name="shopPhone")
		public String shopPhone = "";

		// 验证码
		@JsonName(name="captcha")
		public String captcha;

		@JsonName(name="type")
		public String type;

		// 手机号
		@JsonName(name="phone")
		public String phone;

		/**
		 * Builds the three core fields through the shortest constructor, then sets both optional
		 * strings.
		 */
		public ValidateCaptchaRequest(String captcha, CaptchaType type, String phone, String prefix, String shopPhone) {
			this(captcha, type, phone);
			this.prefix = prefix;
			this.shopPhone = shopPhone;
		}

		/**
		 * Sets prefix only, leaving shopPhone as "".
		 */
		public ValidateCaptchaRequest(String captcha, CaptchaType type, String phone, String prefix) {
			this(captcha, type, phone);
			this.prefix = prefix;
		}

		public ValidateCaptchaRequest(String captcha, CaptchaType type, String phone) {
			this.captcha = captcha;
			// Uses the same constant-to-string mapping as SendCaptchaRequest. Keep the two
			// switches in step when adding a CaptchaType.
			switch (type) {
				case REGISTER:
					this.type ="REGISTER";
					break;
				case FUNDPWDCHANGE:
					this.type = "FUNDPWDCHANGE";
					break;
				case PAY:
					this.type ="PAY";
					break;
				case LOGINPWDCHANGE:
					this.type ="LOGINPWDCHANGE";
					break;
				case PWDFIND:
					this.type ="PWDFIND";
					break;
				case LOGIN:
					this.type ="LOGIN";
					break;
				case PAY_BY_ADDR_TOKEN:
					this.type ="PAY_BY_ADDR_TOKEN";
					break;
				case SAFEVERIFY:
					this.type = "SAFEVERIFY";
					break;
				case BIND:
					this.type = "BIND";
					break;
				default:
					break;
			}
			// Phone is set after the switch. Its position does not matter, since the switch reads
			// only type.
			this.phone = phone;
		}

	}


	/**
	 * Registration request. Three separate password arguments are hashed independently, so payPwd
	 * and payPwd2 are never compared on this side.
	 */
	public static class RegisterRequest extends RequestParams {

		@JsonName(name="prefix")
		public String prefix = "";
		@JsonName(name="phone")
		public String phone;
		@JsonName(name="captcha")
		public String captcha;
		/**
		 * The JSON keys use a lower-case "pwd" ending while the field names use "Pwd". The
		 * annotation value is the spelling that is sent.
		 */
		@JsonName(name="loginMd5pwd")
		public String loginMd5Pwd;
		@JsonName(name="payMd5pwd")
		public String payMd5Pwd;
		@JsonName(name="agree")
		public String agree;
		@JsonName(name="payMd5pwd2")
		public String payMd5Pwd2;
		@JsonName(name="deviceToken")
		public String deviceToken;
		@JsonName(name="nickName")
		public String nickName;

		public RegisterRequest(String phone, String captcha, String loginPwd, String payPwd,
				String agree, String payPwd2, String deviceToken, String prefix, String nickName) {
			this.phone = phone;
			this.captcha = captcha;
			// Each field holds hasher.md5 of its argument, not the argument itself. The caller
			// must pass the plain passwords, or they will be hashed twice.
			this.loginMd5Pwd = hasher.md5(loginPwd);
			this.payMd5Pwd = hasher.md5(payPwd);
			this.agree = agree;
			this.payMd5Pwd2 =hasher.md5(payPwd2);
			this.deviceToken = deviceToken;
			this.prefix = prefix;
			this.nickName = nickName;
		}

	}

	/**
	 * Both new-password fields are hashed in the constructor. The token sits alongside them in the
	 * body.
	 */
	public static class ChangeLoginPwdRequest extends RequestParams {
		@JsonName(name="newMd5Pwd")
		public String  newMd5Pwd;
		@JsonName(name="confirmMd5Pwd")
		public String  confirmMd5Pwd;
		@JsonName(name="token")
		public String token;

		public ChangeLoginPwdRequest(String newPwd, String confirmPwd, String token) {
			this.newMd5Pwd = hasher.md5(newPwd);
			this.confirmMd5Pwd = hasher.md5(confirmPwd);
			this.token = token;
		}
	}

	/**
	 * Carries a captcha plus two hashed copies of the new fund password.
	 */
	public static class ChangeFundPwdRequest extends RequestParams {
		@JsonName(name="captcha")
		public String  captcha;
		@JsonName(name="newMd5Pwd")
		public String  newMd5Pwd;
		@JsonName(name="confirmMd5Pwd")
		public String  confirmMd5Pwd;

		public ChangeFundPwdRequest(String captcha, String newPwd, String confirmPwd) {
			this.captcha = captcha;
			this.newMd5Pwd = hasher.md5(newPwd);
			this.confirmMd5Pwd = hasher.md5(confirmPwd);
		}

	}


	/**
	 * Password-recovery request. The phone number and captcha identify the account, and the new
	 * password is hashed twice, once for each field.
	 */
	public static class FindPwdRequest extends RequestParams {

		@JsonName(name="phone")
		public String  phone;
		@JsonName(name="captcha")
		public String  captcha;
		@JsonName(name="newMd5Pwd")
		public String  newMd5Pwd;
		@JsonName(name="confirmMd5Pwd")
		public String  confirmMd5Pwd;
		public FindPwdRequest(String phone, String captcha, String newPwd, String confirmPwd) {
			this.phone = phone;
			this.captcha = captcha;
			this.newMd5Pwd = hasher.md5(newPwd);
			this.confirmMd5Pwd = hasher.md5(confirmPwd);

		}
	}


	/**
	 * Holds just the token for the registration coin call.
	 */
	public static class RegistCoinRequest extends RequestParams {

		@JsonName(name="token")
		public String  token;

		public RegistCoinRequest(String token) {

			this.token = token;

		}
	}
	/**
	 * Holds just the token to be posted on logout.
	 */
	public static class LogoutRequest extends RequestParams {
		@JsonName(name="token")
		public String  token;

		public LogoutRequest(String token) {
			this.token = token;
		}
	}

	/**
	 * Real name and card number are kept as given.
	 */
	public static class UpdateRealInfoRequest extends RequestParams {
		@JsonName(name="realName")
		public String  realName;
		@JsonName(name="cardNo")
		public String  cardNo;

		public UpdateRealInfoRequest(String realName, String cardNo) {
			this.realName = realName;
			this.cardNo = cardNo;
		}
	}


	/**
	 * Has no fields. Any parameters come from RequestParams.
	 */
	public static class UserInfoRequest extends RequestParams {

	}

	/**
	 * The front and back card images are referenced by URL strings.
	 */
	public static class CheckCardImgRequest extends RequestParams{

		@JsonName(name="cardFrontUrl")
		public String  cardFrontUrl;
		@JsonName(name="cardBackUrl")
		public String  cardBackUrl;

		public CheckCardImgRequest(String cardFrontUrl, String cardBackUrl) {
			this.cardFrontUrl = cardFrontUrl;
			this.cardBackUrl = cardBackUrl;
		}
	}

	public static class  UpdateSeniorImgRequest extends RequestParams{

		/**
		 * The key is "imgurl", all lower case, while the field is imgUrl.
		 */
		@JsonName(name = "imgurl")
		public String imgUrl;

		public UpdateSeniorImgRequest(String imgurl){
			this.imgUrl = imgurl;
		}
	}

	/**
	 * Empty request type, used only to select the treasure-list call.
	 */
	public static class TreasureListRequest extends RequestParams{


	}

	/**
	 * Empty request used by getTodayIndex.
	 */
	public static class TodayStartAbilityRequest extends RequestParams {

	}

	public static class  TodayTreasureAbilityRequest extends RequestParams {

	}

	/**
	 * The constructor parameter recdid is stored under the key recdId.
	 */
	public static class  TakeTreasureRequest extends RequestParams {
		@JsonName(name = "recdId")
		public String recdId;

		public TakeTreasureRequest(String recdid){
			this.recdId = recdid;
		}
	}

	/**
	 * Empty request for the identity-auth reward call.
	 */
	public static class IdentityAuthRewardRequest extends RequestParams {

	}

	/**
	 * Both paging values are strings and are posted exactly as given.
	 */
	public static class InviteProfitListRequest extends RequestParams {

		@JsonName(name = "pageNum")
		public String pageNum;

		@JsonName(name = "pageSize")
		public String pageSize;

		public InviteProfitListRequest(String pageNum, String pageSize) {

			this.pageNum = pageNum;

			this.pageSize = pageSize;
		}

	}

	/**
	 * Empty request for the play-game call.
	 */
	public static class AddPowerRequest extends RequestParams {

	}

	public static class CheckMiningEnableRequest extends RequestParams {

	}

	/**
	 * Empty request for the connection-info call.
	 */
	public static class ConnectionInfoRequest extends RequestParams {

	}

	/**
	 * Nickname to set, sent exactly as given.
	 */
	public static class SetNickNameRequest extends RequestParams {
		@JsonName(name = "nickName")
		public String nickName;

		public SetNickNameRequest(String nickName) {
			this.nickName = nickName;
		}
	}

	/**
	 * Nickname to check, sent exactly as given.
	 */
	public static class CheckNickNameRequest extends RequestParams {

		@JsonName(name = "nickName")
		public String nickName;

		public CheckNickNameRequest(String nickName) {
			this.nickName = nickName;
		}
	}

	/**
	 * Empty request for nickname creation.
	 */
	public static class CreateNickNameRequest extends RequestParams {

	}

	/**
	 * Empty request for reading the gesture password.
	 */
	public static class GesturePwdRequest extends RequestParams {

	}

	/**
	 * Both gesture values are stored without passing through hasher.
	 */
	public static class UpdateGesturePwdRequest extends RequestParams {
		@JsonName(name = "gesturePwd")
		public String gesturePwd;

		@JsonName(name = "oldGesturePwd")
		public String oldGesturePwd;

		public UpdateGesturePwdRequest(String gesturePwd, String oldGesturePwd) {
			this.gesturePwd = gesturePwd;
			this.oldGesturePwd = oldGesturePwd;
		}
	}

	/**
	 * Unlike UpdateGesturePwdRequest, this one hashes its password. The type is a free string, not
	 * a CaptchaType.
	 */
	public static class CheckLoginPwdRequest extends RequestParams {

		@JsonName(name = "loginPwd")
		public String loginPwd;

		@JsonName(name = "type")
		public String type;

		public CheckLoginPwdRequest(String loginPwd, String type) {
			this.loginPwd = hasher.md5(loginPwd);
			this.type = type;
		}
	}


	public static class SetDeviceIdRequest extends RequestParams {

		/**
		 * A fixed default that no constructor changes, so every instance sends "111".
		 */
		@JsonName(name = "devicesynced")
		public String devicesynced = "111";

		/**
		 * The key uses an underscore ("live_account"), unlike the camel-case keys elsewhere.
		 */
		@JsonName(name = "live_account")
		public String liveAccount;

		@JsonName(name = "devicecode")
		public String deviceCode;

		@JsonName(name = "devicepackage")
		public String devicePackage;

		public SetDeviceIdRequest(String liveAccount, String deviceCode, String devicePackage){
			this.liveAccount = liveAccount;
			this.deviceCode = deviceCode;
			this.devicePackage =devicePackage;
		}

	}

	/**
	 * Empty request for the reward-rule call.
	 */
	public static class RewardRuleInfoRequest extends RequestParams {

	}

	public static class RegistRewardRequest extends RequestParams {

		@JsonName(name = "ruleId")
		public String ruleId;

		/**
		 * Stores the rule id exactly as given.
		 */
		public RegistRewardRequest(String ruleId) { this.ruleId = ruleId; }
	}

	/**
	 * Empty request for sign-in.
	 */
	public static class SignInRequest extends RequestParams {

	}


	/**
	 * The callback classes below are non-static inner classes, so each holds a reference to its
	 * UserApi instance. Each one only forwards the response class and the caller's callback to
	 * ProtoCallback.
	 */
	public class SendCaptchaCallback extends ProtoCallback<GetCaptchaDao> {

		public SendCaptchaCallback(Class<GetCaptchaDao> clazz, ResultCallback<GetCaptchaDao> callback) {
			super(clazz, callback);
		}

	}

	public class ValidateCaptchaCallback extends  ProtoCallback<BaseDao> {

		public ValidateCaptchaCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}


	public class RegisterCallback extends  ProtoCallback<RegisterDao> {

		public RegisterCallback(Class<RegisterDao> clazz, ResultCallback<RegisterDao> callback) {
			super(clazz, callback);
		}
	}


	public class ChangeFundPwdCallback extends  ProtoCallback<BaseDao> {

		public ChangeFundPwdCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}


	public class ChangeLoginPwdCallback extends  ProtoCallback<BaseDao> {

		public ChangeLoginPwdCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}

	public class FindPwdCallback extends  ProtoCallback<BaseDao> {

		public FindPwdCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}

	public class RegistCoinCallback extends  ProtoCallback<BaseDao> {

		public RegistCoinCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}

	public class LogoutCallback extends  ProtoCallback<BaseDao> {
		public LogoutCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}

	public class UpdateRealInfoCallback extends  ProtoCallback<BaseDao> {

		public UpdateRealInfoCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}

	}

	public class UserInfoCallback extends  ProtoCallback<UserSimpleInfoDao> {

		public UserInfoCallback(Class<UserSimpleInfoDao> clazz, ResultCallback<UserSimpleInfoDao> callback) {
			super(clazz, callback);
		}

	}

	public class CheckCardImgCallback extends  ProtoCallback<BaseDao> {

		public CheckCardImgCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}

	}


	public class UpdateSeniorImgCallback extends  ProtoCallback<BaseDao> {

		public UpdateSeniorImgCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}

	}

	public class TreasureListCallback extends  ProtoCallback<TreasureListDao> {

		public TreasureListCallback(Class<TreasureListDao> clazz, ResultCallback<TreasureListDao> callback) {
			super(clazz, callback);
		}

	}


	public class TodayStartAbilityCallback extends  ProtoCallback<TodayStartAbilityDao> {

		public TodayStartAbilityCallback(Class<TodayStartAbilityDao> clazz, ResultCallback<TodayStartAbilityDao> callback) {
			super(clazz, callback);
		}

	}


	public class TodayTreasureAbilityCallback extends  ProtoCallback<TodayTreasureAbilityDao> {

		public TodayTreasureAbilityCallback(Class<TodayTreasureAbilityDao> clazz, ResultCallback<TodayTreasureAbilityDao> callback) {
			super(clazz, callback);
		}

	}


	public class TakeTreasureCallback extends  ProtoCallback<TakeTreasureDao> {

		public TakeTreasureCallback(Class<TakeTreasureDao> clazz, ResultCallback<TakeTreasureDao> callback) {
			super(clazz, callback);
		}

	}


	/**
	 * Typed on TakeTreasureDao to match getIdentityAuthReward.
	 */
	public class IdentityAuthRewardCallback extends  ProtoCallback<TakeTreasureDao> {

		public IdentityAuthRewardCallback(Class<TakeTreasureDao> clazz, ResultCallback<TakeTreasureDao> callback) {
			super(clazz, callback);
		}

	}

	public class InviteProfitListCallback extends  ProtoCallback<InviteProfitListDao> {

		public InviteProfitListCallback(Class<InviteProfitListDao> clazz, ResultCallback<InviteProfitListDao> callback) {
			super(clazz, callback);
		}

	}

	public class AddPowerCallback extends ProtoCallback<BaseDao> {

		public AddPowerCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}

	}

	public class CheckMiningEnableCallback extends  ProtoCallback<BaseDao> {

		public CheckMiningEnableCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}

	}

	public class ConnectionInfoCallback extends  ProtoCallback<ConnectionInfoDao> {

		public ConnectionInfoCallback(Class<ConnectionInfoDao> clazz, ResultCallback<ConnectionInfoDao> callback) {
			super(clazz, callback);
		}

	}

	public class SetNickNameCallback extends  ProtoCallback<BaseDao> {

		public SetNickNameCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}

	}

	public class CheckNickNameCallback extends  ProtoCallback<CheckNickNameDao> {

		public CheckNickNameCallback(Class<CheckNickNameDao> clazz, ResultCallback<CheckNickNameDao> callback) {
			super(clazz, callback);
		}

	}

	public class CreateNickNameCallback extends  ProtoCallback<CreateNickNameDao> {

		public CreateNickNameCallback(Class<CreateNickNameDao> clazz,
								   ResultCallback<CreateNickNameDao> callback) {
			super(clazz, callback);
		}

	}

	public class GesturePwdCallback extends  ProtoCallback<GesturePwdDao>{

		public GesturePwdCallback(Class<GesturePwdDao> clazz,
								ResultCallback<GesturePwdDao> callback) {
			super(clazz, callback);
		}
	}

	public class UpdateGesturePwdCallback extends ProtoCallback<BaseDao>{

		public UpdateGesturePwdCallback(Class<BaseDao> clazz,
									   ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}

	public class CheckLoginPwdCallback extends ProtoCallback<BaseDao>{

		public CheckLoginPwdCallback(Class<BaseDao> clazz,
										ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}

	/**
	 * Typed on BaseErr, matching setDeviceId's ResultCallback.
	 */
	public class SetDeviceIdCallback extends ProtoCallback<BaseErr>{

		public SetDeviceIdCallback(Class<BaseErr> clazz, ResultCallback<BaseErr> callback) {
			super(clazz, callback);
		}
	}

	public class RewardRuleInfoCallback extends ProtoCallback<RegisterRewardRuleInfoResultDao>{

		public RewardRuleInfoCallback(Class<RegisterRewardRuleInfoResultDao> clazz, ResultCallback<RegisterRewardRuleInfoResultDao> callback) {
			super(clazz, callback);
		}
	}

	public class RegistRewardCallback extends ProtoCallback<BaseDao>{

		public RegistRewardCallback(Class<BaseDao> clazz, ResultCallback<BaseDao> callback) {
			super(clazz, callback);
		}
	}


	/**
	 * Pairs SignInInfoDao with the caller's callback for userSign.
	 */
	public class SignInCallback extends ProtoCallback<SignInInfoDao>{

		public SignInCallback(Class<SignInInfoDao> clazz, ResultCallback<SignInInfoDao> callback) {
			super(clazz, callback);
		}
	}



}
