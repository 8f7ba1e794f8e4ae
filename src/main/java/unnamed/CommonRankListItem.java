/*
 * Holds one rank-list entry that Gson maps from JSON, with an id, an image, a text and a jump
 * target. Equality and hashing cover all four fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CommonRankListItem {
	@SerializedName("id")
	public final String id;
	@SerializedName("image")
	public final String image;
	@SerializedName("text")
	public final String text;
	@SerializedName("jump_uri")
	public final String jumpUri;

	/**
	 * The Intrinsics checks throw when image, text or jumpUri is null; id is not checked and may
	 * be null.
	 */
	public CommonRankListItem(String id, String image, String text, String jumpUri) {
		Intrinsics.checkNotNullParameter(image, "image");
		Intrinsics.checkNotNullParameter(text, "text");
		Intrinsics.checkNotNullParameter(jumpUri, "jumpUri");
		this.id = id;
		this.image = image;
		this.text = text;
		this.jumpUri = jumpUri;
	}

	public final String getImage() {
		return this.image;
	}

	public final String getJumpUri() {
		return this.jumpUri;
	}

	public final String getText() {
		return this.text;
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof CommonRankListItem) {
				CommonRankListItem other = (CommonRankListItem)o;
				// Intrinsics.areEqual compares null-safely, so two items that both have a null id
				// can still be equal.
				if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.image, other.image) && Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.jumpUri, other.jumpUri)) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}


	@Override
	public int hashCode() {
		String idValue = this.id;
		// Uses the usual multiplier of 31 for each field, and a null field adds 0, which keeps the
		// hash consistent with equals.
		int result = (idValue != null ? idValue.hashCode() : 0) * 31;
		String value = this.image;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.text;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		value = this.jumpUri;
		return result + (value != null ? value.hashCode() : 0);
	}


	@Override
	public String toString() {
		return "CommonRankListItem(id=" + this.id + ", image=" + this.image + ", text=" + this.text + ", jumpUri=" + this.jumpUri + ")";
	}
}
