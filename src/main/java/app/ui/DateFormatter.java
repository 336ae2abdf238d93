package app.ui;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatter {
	private final Resources resources;
	private AndroidOsProvider config;

	public DateFormatter(Resources resources, AndroidOsProvider config) {
		this.resources = resources;
		this.config = config;
	}

	/**
	 * The annotation silences the lint warning for getLocales; the version check keeps older
	 * devices on the deprecated field.
	 */
	@TargetApi(24)
	public static Locale localeFor(Resources resources, AndroidOsProvider config) {
		if (config.isAtLeast(Build.VERSION_CODES.N)) {
			// Index 0 is the primary entry of the user's locale list.
			return resources.getConfiguration().getLocales().get(0);
		} else {
			//noinspection deprecation
			return resources.getConfiguration().locale;
		}
	}

	@TargetApi(24)
	public Locale getLocale() {
		return localeFor(resources, config);
	}

	/**
	 * Creates a short date format for the current locale:
	 * "EE M/d" when the locale's country is the US, "EE dd.MM" otherwise.
	 */
	public SimpleDateFormat createDateFormat() {
		// A locale with no country counts as non-US and gets the zero-padded day.month pattern.
		// The US pattern puts month first without padding.
		String pattern = Locale.US.getCountry().equals(getLocale().getCountry())
				? "EE M/d"
				: "EE dd.MM";
		// The locale is looked up again here, so both lookups reflect the current configuration.
		return new SimpleDateFormat(pattern, getLocale());
	}
}
