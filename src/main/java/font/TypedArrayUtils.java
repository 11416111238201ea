/*
 * Static helpers that read styled attributes from a TypedArray or a TintTypedArray. The color,
 * drawable and text appearance readers first try the attribute's resource id through
 * AppCompatResources or TextAppearance, then fall back to the array's own value. The color readers
 * also try a single plain color on API 15 and below. getDimensionPixelSize resolves values that
 * point to a theme attribute through the context's theme.
 */
package font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.resources.TextAppearance;

public class TypedArrayUtils {

	/**
	 * For example, if index 3 has no value and fallbackIndex is 7, this returns 7.
	 */
	static int indexIfHasValue(TypedArray a, int index, int fallbackIndex) {
		return a.hasValue(index) ? index : fallbackIndex;
	}

	/**
	 * Reads a ColorStateList, resolving a resource reference first and falling
	 * back to a single color on API 15 and below.
	 * @param a TypedArray to read the color from.
	 * @param index index of the attribute to read from.
	 * @return Loaded ColorStateList.
	 */
	public static ColorStateList getColorStateList(Context c, TypedArray a, int index) {
		if (a.hasValue(index)) {
			final int resource = a.getResourceId(index, 0);
			// An id of 0 means the attribute is not a resource reference, for example a literal
			// color, so the method moves on to the fallbacks.
			if (resource != 0) {
				ColorStateList value = AppCompatResources.getColorStateList(c, resource);
				if (value != null) {
					return value;
				}
			}
		}

		if (Build.VERSION.SDK_INT <= 15) {
			// Here -1 marks "no color". Opaque white (0xFFFFFFFF) also equals -1, so it skips this
			// branch and is read by getColorStateList below.
			final int baseColor = a.getColor(index, -1);
			if (baseColor != -1) {
				return ColorStateList.valueOf(baseColor);
			}
		}

		return a.getColorStateList(index);
	}

	public static int getDimensionPixelSize(Context context, TypedArray a, int index,
	                                         int defValue) {
		TypedValue typedValue = new TypedValue();
		// getValue fills typedValue. TYPE_ATTRIBUTE means the value refers to a theme attribute,
		// whose id is held in data.
		if (a.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
			// The value refers to a theme attribute, so resolve it against the theme.
			final int[] dimensionAttrs = new int[] {typedValue.data};
			final TypedArray dimensionArray =
					context.getTheme().obtainStyledAttributes(dimensionAttrs);
			int dimension = dimensionArray.getDimensionPixelSize(0, defValue);
			// The array from obtainStyledAttributes is recycled once the dimension has been read,
			// and before it is returned.
			dimensionArray.recycle();
			return dimension;
		}

		return a.getDimensionPixelSize(index, defValue);
	}

	public static Drawable getDrawable(Context c, TypedArray a,
	                                          int index) {
		if (a.hasValue(index)) {
			final int resourceId = a.getResourceId(index, 0);
			if (resourceId != 0) {
				final Drawable drawable = AppCompatResources
						.getDrawable(c, resourceId);
				if (drawable != null) {
					return drawable;
				}
			}
		}
		return a.getDrawable(index);
	}

	public static TextAppearance getTextAppearance(Context c, TypedArray a,
	                                                int index) {
		if (a.hasValue(index)) {
			final int resourceId = a.getResourceId(index, 0);
			if (resourceId != 0) {
				return new TextAppearance(c, resourceId);
			}
		}
		// Returns null when the attribute is unset or is not a resource reference.
		return null;
	}

	/**
	 * The same steps as the TypedArray overload, for a TintTypedArray.
	 */
	public static ColorStateList getColorStateList(Context c, TintTypedArray a,
	                                               int index) {
		if (a.hasValue(index)) {
			final int resourceId = a.getResourceId(index, 0);
			if (resourceId != 0) {
				final ColorStateList value = AppCompatResources.getColorStateList(c, resourceId);
				if (value != null) {
					return value;
				}
			}
		}

		if (Build.VERSION.SDK_INT <= 15) {
			final int baseColor = a.getColor(index, -1);
			if (baseColor != -1) {
				return ColorStateList.valueOf(baseColor);
			}
		}

		return a.getColorStateList(index);
	}
}
