/*
 * Part of the stand-in for the SDK's account server: the SMS codes it "texts" to phone numbers.
 * It keeps the code waiting for each number with what it was sent for, and the last text sent to
 * each number (tests read them). ProfileActs and PhoneActs each keep their own codes.
 */
package accountserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class SmsCodes {

	/** A code waiting to be used, and what it was sent for. */
	private static class Sms {
		final String code;
		final String purpose;

		Sms(String code, String purpose) {
			this.code = code;
			this.purpose = purpose;
		}
	}

	private final SecureRandom random = new SecureRandom();
	private final Map<String, Sms> waiting = new HashMap<String, Sms>();
	private final Map<String, String> lastTexts = new HashMap<String, String>();

	/** Six random digits. */
	String newCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	/** Texts a new code for this purpose to the phone; it replaces the one waiting there. */
	void send(String phoneNo, String purpose) {
		String code = newCode();
		waiting.put(phoneNo, new Sms(code, purpose));
		lastTexts.put(phoneNo, code);
	}

	/** Texts something that is not a code (e.g. a new password). */
	void text(String phoneNo, String text) {
		lastTexts.put(phoneNo, text);
	}

	/** The code waiting for the phone, or null. */
	String code(String phoneNo) {
		Sms sms = waiting.get(phoneNo);
		return sms == null ? null : sms.code;
	}

	/** Whether code is the one waiting for the phone, sent for this purpose. */
	boolean fits(String phoneNo, String purpose, String code) {
		Sms sms = waiting.get(phoneNo);
		return sms != null && sms.purpose.equals(purpose) && sms.code.equals(code);
	}

	/** Spends the code waiting for the phone. */
	void use(String phoneNo) {
		waiting.remove(phoneNo);
	}

	/** The last text sent to the phone, or null. */
	String lastText(String phoneNo) {
		return lastTexts.get(phoneNo);
	}
}
