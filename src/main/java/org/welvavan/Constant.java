/*
 * Holds package-private string names for script commands and callbacks, plus a numeric code and
 * app credentials. As compile-time constants, their values are copied into classes in this package
 * that use them, so changing one means recompiling those users.
 */
package org.welvavan;

/**
 * 公用常亮
 *
 */
public class Constant {
	//常用
	static final String yayaLogin  = "yayaLogin";
	/**
	 * From yayaLogin to setSpeech_language each value matches its field name exactly, including
	 * the mixed underscore in setSpeech_language.
	 */
	static final String download  = "download";
	static final String startAudioRecord   = "startAudioRecord";
	static final String stopAudioRecord    = "stopAudioRecord";	
	static final String playAudio          = "playAudio";
	static final String stopPlayAudio      = "stopPlayAudio";
	static final String uploadFile         = "uploadFile";
	static final String isCacheFileExist   = "isCacheFileExist";
	static final String upload             = "upload";
	static final String record             = "record";
	static final String recognize          = "recognize";
	static final String downloadFileReq    = "downloadFileReq";
	static final String setRecordMaxDuration    = "setRecordMaxDuration";
	static final String clearCache    = "clearCache";
	static final String startAudioRecognize    = "startAudioRecognize";
	static final String setSpeech_language    = "setSpeech_language";
	
    //接收方法 
    static final String yaya_login            = "yaya_login";            //页面点击yaya登陆入口
	/**
	 * Unlike the block above, these fields carry a receive_ prefix that their values lack; for
	 * example, receive_func_login holds "login".
	 */
	static final String receive_func_login            = "login";				//游戏SDK 账号登录
	static final String receive_func_charge                   = "charge";				//开始计费回调
    static final String receive_func_extendpay                   = "extendpay";				//继续计费回调
    static final String receive_func_pay					  = "pay";					//支付
	static final String receive_change_account                 = "change_account";		//切换SDK账号，退出游戏回到角色切换界面
	static final String receive_func_quit                     = "quit";
	static final String receive_func_enter_game               = "enter_game"; 		//进入游戏完成
	static final String receive_func_tab                      = "tab"; 	//客服tab按钮显示
 	static final String receive_create_role                   = "create_role"; 	//发送角色名
	static final String receive_init_role                     = "init_role"; 	//发送角色名
	static final String receive_level_up                      = "level_up"; 	//角色升级
	static final String receive_login_out                     = "login_out"; 	//注销登陆
	static final String receive_pay_video                     = "pay_video"; 	//计费视频播放
    
	
	/**
	 * These values repeat receive_change_account and receive_func_login, so a lookup by value
	 * cannot tell the send and receive forms apart.
	 */
	static final String send_script_func_change_account       = "change_account";
	static final String send_script_func_login            = "login";
	static final String send_script_func_video_finish         = "video_finish";
	
	static final int msgCode = 10000;

    /**
     * appId and appKey are plain strings read from this class, so anything using them takes
     * whatever text is set here.
     */
    static final String appId = "YOUR_APP_ID";
    static final String appKey = "YOUR_APP_KEY";

}
