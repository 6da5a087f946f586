package com.sellatec.common.library;

public final class R {

	private R() {
		// Ensure static class
	}

}
