package com.snowfish.cn.ganga.helper;

/** Stand-in for the channel SDK's signed-in user. */
public class SFOnlineUser {
	private final String channelUserId;
	private final String channelId;
	private final String productCode;
	private final String token;

	SFOnlineUser(String channelUserId, String channelId, String productCode, String token) {
		this.channelUserId = channelUserId;
		this.channelId = channelId;
		this.productCode = productCode;
		this.token = token;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getToken() {
		return token;
	}
}
