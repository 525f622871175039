/*
 * Holds integer status codes by name and classifies a code with three half-open range checks. None
 * of the checks matches a 1xx code or a code of 600 and above.
 */
package app.ui;

/**
 * Status code constants and range checks.
 */
public class HttpStatusCodes {

	public static final int CONTINUE = 100;

	public static final int SWITCHING_PROTOCOLS = 101;

	/**
	 * The 19x and 48x–49x values exist only as named numbers. The range checks below group them
	 * with their hundred block like any other code.
	 */
	public static final int STATUS_190 = 190;

	public static final int STATUS_192 = 192;

	public static final int STATUS_193 = 193;

	public static final int STATUS_194 = 194;

	public static final int STATUS_195 = 195;

	public static final int STATUS_196 = 196;

	public static final int STATUS_197 = 197;

	public static final int OK = 200;

	public static final int CREATED = 201;

	public static final int ACCEPTED = 202;

	public static final int NON_AUTHORITATIVE_INFORMATION = 203;

	public static final int NO_CONTENT = 204;

	public static final int RESET_CONTENT = 205;

	public static final int PARTIAL_CONTENT = 206;

	public static final int MULTIPLE_CHOICES = 300;

	public static final int MOVED_PERMANENTLY = 301;

	public static final int FOUND = 302;

	public static final int SEE_OTHER = 303;

	public static final int NOT_MODIFIED = 304;

	public static final int USE_PROXY = 305;

	public static final int TEMPORARY_REDIRECT = 307;

	public static final int BAD_REQUEST = 400;

	public static final int UNAUTHORIZED = 401;

	public static final int PAYMENT_REQUIRED = 402;

	public static final int FORBIDDEN = 403;

	public static final int NOT_FOUND = 404;

	public static final int METHOD_NOT_ALLOWED = 405;

	public static final int NOT_ACCEPTABLE = 406;

	public static final int PROXY_AUTHENTICATION_REQUIRED = 407;

	public static final int REQUEST_TIMEOUT = 408;

	public static final int CONFLICT = 409;

	public static final int GONE = 410;

	public static final int LENGTH_REQUIRED = 411;

	public static final int PRECONDITION_FAILED = 412;

	public static final int REQUEST_ENTITY_TOO_LARGE = 413;

	public static final int REQUEST_URI_TOO_LONG = 414;

	public static final int UNSUPPORTED_MEDIA_TYPE = 415;

	public static final int REQUESTED_RANGE_NOT_SATISFIABLE = 416;

	public static final int EXPECTATION_FAILED = 417;

	public static final int STATUS_488 = 488;

	public static final int STATUS_487 = 487;

	/**
	 * Same value as STATUS_488, so a comparison with either matches the same codes. The two also
	 * cannot both be case labels in one switch.
	 */
	public static final int STATUS_488_ALT = 488;

	public static final int STATUS_489 = 489;

	public static final int STATUS_490 = 490;

	public static final int STATUS_491 = 491;

	public static final int STATUS_492 = 492;

	public static final int STATUS_493 = 493;

	public static final int STATUS_494 = 494;

	public static final int STATUS_495 = 495;

	public static final int STATUS_496 = 496;

	public static final int STATUS_497 = 497;

	public static final int STATUS_498 = 498;

	public static final int STATUS_499 = 499;

	public static final int INTERNAL_SERVER_ERROR = 500;

	public static final int NOT_IMPLEMENTED = 501;

	public static final int BAD_GATEWAY = 502;

	public static final int SERVICE_UNAVAILABLE = 503;

	public static final int GATEWAY_TIMEOUT = 504;

	public static final int HTTP_VERSION_NOT_SUPPORTED = 505;

	public static final int STATUS_600 = 600;

	/**
	 * Covers 400 through 599 inclusive. For example, 499 gives true, while 399 and 600 give false.
	 */
	public static boolean isClientOrServerError(int responseCode) {
		return responseCode >= 400 && responseCode < 600;
	}

	// Finished: true for success (2xx) as well as for errors (4xx/5xx).
	public static boolean isCompletedStatus(int responseCode) {
		// 1xx and 3xx codes give false. For example, 304 gives false, while 204 and 503 give true.
		return (responseCode >= 200 && responseCode < 300)
				|| (responseCode >= 400 && responseCode < 600);
	}

	/**
	 * Covers 300 through 399 inclusive, so NOT_MODIFIED also counts as a redirect here.
	 */
	public static boolean isRedirect(int responseCode) {
		return responseCode >= 300 && responseCode < 400;
	}
}
