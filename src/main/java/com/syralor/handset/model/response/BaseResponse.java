/*
 * Base for the response models. It holds an optional error with an id and a message, and
 * Integer.MIN_VALUE marks "no error".
 */
package com.syralor.handset.model.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

	public class Error {

		public static final int ERROR_NONE = Integer.MIN_VALUE;

		private int id;

		@SerializedName("Message")
		private String message;


		public Error(int _id, String _message){
			this.id = _id;
			this.message = _message;
		}

		public int getId() {
			return id;
		}
		public String getMessage() {
			return message;
		}

	}

	@SerializedName("Error")
	private Error error;


	/**
	 * Creates an Error only when _id is not ERROR_NONE, so passing ERROR_NONE leaves error null.
	 */
	public BaseResponse(int _id, String _message){

		if(_id != Error.ERROR_NONE) {
			error = new Error(_id, _message);
		}

	}

	public BaseResponse() {
	}

	// property
	public Error getError() {
		return error;
	}

	// check function
	public boolean hasError() {
		// False when error is null or holds the id ERROR_NONE.
		if (error != null && error.getId() != Error.ERROR_NONE) {
			return true;
		} else {
			return false;
		}
	}

}
