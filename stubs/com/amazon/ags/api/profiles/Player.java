/*
 * Stand-in for Amazon GameCircle (a game service with sign-in: not rebuilt, in memory).
 */
package com.amazon.ags.api.profiles;

public class Player {
	private final String alias;

	Player(String alias) {
		this.alias = alias;
	}

	public String getAlias() {
		return alias;
	}
}
