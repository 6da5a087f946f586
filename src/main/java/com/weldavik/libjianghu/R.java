package com.weldavik.libjianghu;

public final class R {

	private R() {
		// Ensure static class
	}

}
