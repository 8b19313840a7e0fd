/*
 * Stand-in for the Facebook SDK's GameRequestContent: a game request to friends, built with
 * its Builder.
 */
package com.facebook.share.model;

/**
 * Copies title, message and recipient from its builder but, unlike the SDK class, has no getters.
 */
public final class GameRequestContent {
	private final String title;
	private final String message;
	private final String to;

	private GameRequestContent(Builder builder) {
		title = builder.title;
		message = builder.message;
		to = builder.to;
	}

	public static class Builder {
		private String title;
		private String message;
		private String to;

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTo(String to) {
			this.to = to;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
