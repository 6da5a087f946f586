/*
 * Carries the token returned by the server.
 */
package com.evvonor.bean;

/**
 * 登录用户信息
 */
public class FUserInfo {
	/**服务端返回的token*/
	private String token;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
