/*
 * Collects the string keys used to store and pass named values: top-level constants plus four
 * nested holders for chart, mall, gesture-password and payment-SDK values. Every field is a static
 * final String with a literal value, so each is a compile-time constant that the compiler copies
 * into every class that reads it. Editing a value therefore takes effect only in classes that are
 * recompiled. Keys match by exact, case-sensitive text, so each value must be kept exactly as
 * written, even where its spelling differs from the field name.
 */
package app.constants2;

public class PrefKeys {

	/**
	 * 第一次安装完成时间
	 */
	public static final String firstInstallTime = "first_install_time";

	public static final String isSelectionMode = "is_selection_mode";
	/**
	 * A short, generic value, so any code that also uses the literal "id" reaches the same entry
	 * as this key.
	 */
	public static final String id = "id";

	/**
	 * 存放币种、用户币种余额列表
	 */
	public static final String coinBalanceList = "coinBalance_list";
	/**
	 * Mixes camel case and underscores in its value, as coinBalanceList does. Normalising either
	 * spelling would stop it matching any entry written under the old text.
	 */
	public static final String coinBalanceSimpleList = "coinBalance_simple_list";
	public static final String coinId = "coin_id";
	/**
	 * The value "coinName" differs from coin_name further down, whose value is "coin_name", so the
	 * two similar names reach different entries.
	 */
	public static final String coinName = "coinName";
	/**
	 * The value is upper case, unlike most keys here, so a lookup written as "coin_address" would
	 * not find it.
	 */
	public static final String coinAddress = "COIN_ADDRESS";
	public static final String position = "position";
	public static final String tradeOrderEntity = "trade_order_entity";
	public static final String payCoinId = "pay_coin_id";
	public static final String payCoinUnit = "pay_coin_unit";
	public static final String payType = "pay_type";
	public static final String countryRegionCode = "country_region_code";
	public static final String userName = "user_name";
	public static final String nickName = "nick_name";
	public static final String validationRejectionReason = "validation_rejection_reason";
	public static final String isAuthen = "is_authen";
	public static final String selectPosition = "select_position";
	public static final String currencySelect = "currency_select";
	public static final String recdId = "recdId";
	public static final String currentDateAdShowTimes = "current_date_ad_show_times";
	public static final String isFirstInstallDataUpload = "is_first_install_data_upload";
	public static final String isTokenValidate = "is_token_validate";
	public static final String deviceToken = "device_token";
	public static final String firebaseDeviceToken = "firebase_device_token";
	public static final String localeLanguage = "locale_language";
	public static final String appType = "app_type";
	public static final String phone = "phone";
	public static final String securityKey = "security_key";
	/**
	 * The field name and its value share no spelling, so code must refer to the field rather than
	 * build the literal from the name.
	 */
	public static final String brandKey = "SAC";
	public static final String amount = "amount";
	public static final String details = "details";
	public static final String content = "content";
	/**
	 * Stored in capitals as "NOTE", so a lower-case "note" is a different key.
	 */
	public static final String note = "NOTE";

	public static final String tradeExchange = "trade_exchange";
	public static final String coinNameSubject = "coin_name_subject";
	public static final String isAssetsVisible = "is_assets_visible";
	public static final String tradePagePosition = "trade_page_position";
	public static final String forceLogout = "force_logout";
	public static final String manualLogout = "manual_logout";
	public static final String googleValidationOp = "google_validation_op";

	public static final String isFirstLogin = "is_first_login";

	public static final String ticket = "ticket";
	public static final String url = "url";

	public static final String symbolShow = "symbol_show";
	public static final String addAddressTag = "add_address_tag";
	public static final String uuid = "uuid";
	public static final String regionResult = "region_result";
	public static final String needReloadInLoginState = "need_reload_in_login_state";
	public static final String moveToBack = "move_to_back";
	public static final String checkMsgOk = "check_msg_ok";
	public static final String text = "text";
	public static final String textTitle = "text_title";
	public static final String productDetail = "product_detail";
	public static final String financialProList = "financial_pro_list";
	public static final String projectName = "project_name";
	public static final String downloadUrl = "download_url";
	public static final String isSellMode = "is_sell_mode";
	public static final String chooseShanghaiApi = "choose_shanghai_api";
	public static final String addressSet = "address_set";

	/**
	 * Like id, the literal "type" is generic, and any other use of the same text shares this
	 * entry.
	 */
	public static final String type = "type";


	public static final String needReload = "need_reload";
	public static final String userInfoWholeDao = "user_info_whole_dao";
	public static final String inviteFriendTag = "invite_friend_tag";
	public static final String token = "token";
	/**
	 * Its value is "gesture_pwd", while GestureKeys.gesturePwd holds "gesturePwd". These are two
	 * separate keys despite the same field name, so use whichever one the reading code uses.
	 */
	public static final String gesturePwd = "gesture_pwd";


	public static final String validateFailAndExit = "validate_fail_and_exit";

	/**
	 * 关于手势密码
	 */
	public static final String resetGesturePwd = "reset_gesture_pwd";
	public static final String needFetchGesturePwd = "need_fetch_gesture_pwd";
	public static final String gestureValidationType = "gesture_validation_type";

	public static final String updateLoginPass = "update_login_pass";
	public static final String redeliveryAmount = "redelivery_amount";
	public static final String addressInfo = "address_info";
	public static final String addressInfoCombine = "address_info_combine";

	public static final String isFromSdkPayPage = "is_from_sdk_pay_page";
	public static final String fromSdkPayPage = "from_sdk_pay_page";

	/**
	 * 红包相关
	 */
	public static final String redPacketRule = "red_packet_rule";
	public static final String redPacketShareData = "red_packet_share_data";
	/**
	 * 首次展示介绍页
	 */
	public static final String firstShowDefaultIntroPage = "first_show_default_intro_page";
	public static final String moneyAddressPageTag = "money_address_page_tag";
	public static final String tradeHistoryInfo = "trade_history_info";
	/**
	 * coinBalanceSimple and coinBalance carry no "_list" ending, so they are distinct from
	 * coinBalanceSimpleList and coinBalanceList above.
	 */
	public static final String coinBalanceSimple = "coinBalance_simple";
	public static final String coinBalance = "coinBalance";
	public static final String publicNotice = "public_notice";
	public static final String finishLoginPage = "finish_login_page";
	public static final String finishCurrentPage = "finish_current_page";
	public static final String forceHomeRefresh = "force_home_refresh";
	public static final String fromAuthenPageAndAutoLogin = "from_authen_page_and_auto_login";

	public static final String requestId = "request_id";

	public static final String unreadNoticeNum = "unread_notice_num";

	/**
	 * 是否需要刷新未读通知数量显示
	 */
	public static final String needUpdateUnreadNoticeNumView = "need_update_unread_notice_num_view";
	public static final String thirdPackageName = "third_package_name";

	/**
	 * 带有 sdk 的标识
	 */
	public static final String fromSdkPage = "from_sdk_page";

	public static final String fromAuthenPage = "from_authen_page";

	/**
	 * 延迟加载
	 */
	public static final String needLoadDelay = "need_load_delay";

	public static final String thirdApp = "third_app";

	/**
	 * The snake-case twin of coinName. Its text "coin_name" does not match "coinName", so the two
	 * must not be swapped.
	 */
	public static final String coin_name = "coin_name";

	/**
	 * The value is camel case, "jumpUrl", while the earlier url key is plain "url". The two are
	 * distinct entries.
	 */
	public static final String jumpUrl = "jumpUrl";

	public static final String pageTurnNum = "page_turn_num";

	/**
	 * Also camel case in its stored text, unlike the snake-case keys around it.
	 */
	public static final String pushOpen = "pushOpen";

	public static final String simIccid = "sim_iccid";

	public static final String fromLoginPage = "from_login_page";

	public static final String title = "title";
	public static final String appVersionName = "app_version_name";
	public static final String appVersionCode = "app_version_code";
	public static final String ignoreAppVersion = "ignore_app_version";
	public static final String needUpgrade = "need_upgrade";
	public static final String needAskNewVersionAuto = "need_ask_new_version_auto";
	public static final String spCurrentApiAddress = "sp_current_api_address";

	public static final String hengjiuPage = "hengjiu_page";

	public static final String lastCountAbilityDate = "last_count_ability_date";
	public static final String lastCountAbilityTime = "last_count_ability_time";
	public static final String countAbilityCount = "count_ability_count";

	/**
	 * The trailing underscore lets it be joined with a further part to form a whole key; for
	 * example, appending "v2" gives "prefix_disclaimer_v2".
	 */
	public static final String prefixDisclaimer = "prefix_disclaimer_";


	public static final String needLogin = "need_login";


	public static final String datetime = "datetime";
	public static final String lastGuidePageCheckedVersionName = "last_guide_page_checked_version_name";
	public static final String flushOrderInfoEntity = "flush_order_info_entity";
	public static final String spSplashPicUrl = "sp_splash_pic_url";
	public static final String spSplashJumpUrl = "sp_splash_jump_url";
	/**
	 * Written as final static instead of static final. The modifier order makes no difference, so
	 * this is a constant like the rest.
	 */
	public final static String tradeTypeList = "trade_type_list";
	public static final String scanQrcode = "scan_qrcode";
	public static final String photoAlbum = "photo_album";

	public static final String localApiList = "local_api_list";

	/**
	 *  不再提醒没有打开应用推送权限的申请标示。
	 */
	public static final String noReminderOfNotificationAuthorityAsk = "no_reminder_of_notification_authority_ask";

	/**
	 * Kline 界面
	 */
	public class KlineKeys {
		/**
		 * KlineKeys is a non-static inner class, yet these fields may be static because a static
		 * final field with a constant initializer is allowed there. They are read as
		 * PrefKeys.KlineKeys.isShowChildDraw without creating any instance, and the same holds for
		 * the other three nested holders.
		 */
		public static final String isShowChildDraw = "is_show_child_draw";
		public static final String mainDrawType = "main_draw_type";
		public static final String childPosition = "child_position";
		public static final String klineTypeName = "kline_type_name";
		public static final String isTimeDivision = "is_time_division";
		public static final String klineTimeScope = "kline_time_scope";
	}

	/**
	 * 跳转商城
	 */
	public class MallKeys {
		public static final String mallTag = "mall_tag";
		public static final String mallUserI = "mall_user_i";
		public static final String mallUserP = "mall_user_p";
		public static final String fromMall = "from_mall";
	}

	/**
	 * 手势密码相关键的封装
	 */
	public class GestureKeys  {
		public static final String gesturePwd = "gesturePwd";
		public static final String validateTimeSpace = "validateTimeSpace";
		/**
		 * Starts with a capital letter, unlike its neighbours, so "errorWaitTime" would be a
		 * different key.
		 */
		public static final String errorWaitTime = "ErrorWaitTime";
		public static final String errorCount = "errorCount";
		public static final String modifyErrorMsg = "modifyErrorMsg";
		public static final String loginErrorMsg = "loginErrorMsg";
		/**
		 * A separate key from errorCount, so writing one entry leaves the other as it was.
		 */
		public static final String curGesturePwdErrNum = "curGesturePwdErrNum";
		public static final String lastGesturePwdErrTime = "lastGesturePwdErrTime";
		public static final String lastActiveTime = "lastActiveTime";
		public static final String nickname = "nickname";
	}

	/**
	 * SDK 相关的键值
	 */
	public class SdkPayKeys {
		/**
		 * Unlike most fields in this file, the field name has the same spelling as its value.
		 */
		public static final String t_token = "t_token";
		public static final String sdkPayEntity = "sdk_pay_entity";
		public static final String sdkPayResultEntity = "sdk_pay_result_entity";
		public static final String scheme = "scheme";
	}
}
