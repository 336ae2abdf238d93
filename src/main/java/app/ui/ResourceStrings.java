/*
 * Wraps Resources to look up, format and test strings, formatting with the locale taken from the
 * DateFormatter. linkify assembles HTML link text from several string resources, preferring
 * configured hrefs over those the caller gives.
 */
package app.ui;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.lanvonex.android.coremodule.CoreStrings;

import text.StringChecks;

public class ResourceStrings {
	private final Resources resources;
	private final DateFormatter formatter;

	ResourceStrings(Resources resources, DateFormatter formatter) {
		this.resources = resources;
		this.formatter = formatter;
	}

	/** Whether the app has a string resource of this name. */
	public boolean contains(String name) {
		// getIdentifier returns 0 when no string of that name exists in that package, so any
		// nonzero id means it was found.
		return resources.getIdentifier(name, "string", com.lanvonex.core.R.class.getPackage().getName()) != 0;
	}

	public String getFormatted(@StringRes int id, Object... args) {
		return format(getString(id), args);
	}

	public String format(String format, Object... args) {
		// With no formatter the locale is null, and String.format then applies no localization.
		return String.format(formatter == null ? null : formatter.getLocale(), format, args);
	}

	// Builds the template text with both link labels turned into HTML anchors; configured hrefs override the given ones.
	public String linkify(String keyHref, String defaultHref) {
		// A non-empty configured href replaces the argument; for example, keyHref "a" with a
		// configured first href "b" becomes "b".
		if (!isEmpty(resources.getString(CoreStrings.link_first_href))) {
			keyHref = resources.getString(CoreStrings.link_first_href);
		}

		if (!isEmpty(resources.getString(CoreStrings.link_second_href))) {
			defaultHref = resources.getString(CoreStrings.link_second_href);
		}

		// Returns null when StringChecks reports both hrefs empty after the overrides.
		if (isAllEmpty(keyHref, defaultHref)) {
			return null;
		}

		final String key = resources.getString(CoreStrings.link_first_text);
		final String value = resources.getString(CoreStrings.link_second_text);
		final String template = resources.getString(CoreStrings.link_template);

		// String.replace swaps every literal occurrence, so a label appearing twice in the
		// template gets two anchors.
		return template
				.replace(key, "<a href=\"" + keyHref + "\">" + key + "</a>")
				.replace(value, "<a href=\"" + defaultHref + "\">" + value + "</a>");
	}

	@Deprecated
	public String getQuantityString(@PluralsRes int id, int quantity, Object... formatArgs) {
		return resources.getQuantityString(id, quantity, formatArgs);
	}

	@NonNull
	public String getString(@StringRes int id) throws Resources.NotFoundException {
		return resources.getString(id);
	}

	@NonNull
	public String getStringWithArgs(@StringRes int id, Object... formatArgs) throws Resources.NotFoundException {
		return resources.getString(id, formatArgs);
	}

	public boolean isAllEmpty(CharSequence... strings) {
		return StringChecks.isAllEmpty(strings);
	}

	public boolean isEmpty(CharSequence string) {
		return StringChecks.isEmpty(string);
	}
}
