/*
 * Value key for the icon caches: two keys are equal when their dimensions match and their ids
 * match, with two null ids counted as equal.
 */
package com.nd.hwsdk.util;

/**
 * Cache key of an icon: its id and dimension.
 */
public class IconId {
	private String id;
	private int dimension;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getDimension() {
		return dimension;
	}

	public void setDimension(int dimension) {
		this.dimension = dimension;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof IconId)) {
			return false;
		}
		IconId other = (IconId) o;
		return dimension == other.dimension
				&& (id == null ? other.id == null : id.equals(other.id));
	}

	@Override
	public int hashCode() {
		// Agrees with equals; for example, id "a" (hash 97) with dimension 2 gives 97 × 31 + 2 =
		// 3009, and a null id contributes 0.
		return (id == null ? 0 : id.hashCode()) * 31 + dimension;
	}
}
