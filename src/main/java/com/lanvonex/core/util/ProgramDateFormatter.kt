package com.lanvonex.core.util

import android.content.Context
import com.lanvonex.core.PluralIds
import com.lanvonex.core.StringIds
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.VodStatus
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.PeriodFormatterBuilder
import app.ui.DateFormatter
import app.ui.ResourceStrings
import resources.StringResources
import java.util.Locale
import kotlin.math.max
import kotlin.math.round

/**
 * Formatter for displaying dates.
 *
 * @param context Android context (used for date formats)
 * @param stringProvider ResourceStrings provider (used for strings and number formats)
 * @param localeProvider DateFormatter provider (used for locale)
 */
class ProgramDateFormatter(
    context: Context,
    private val stringProvider: ResourceStrings,
    localeProvider: DateFormatter,
) {
    private val locale: Locale = localeProvider.getLocale()
    private val dateFormat: java.text.DateFormat =
        android.text.format.DateFormat.getDateFormat(context)
    private val stringResources = StringResources(context.resources)

    /**
     * Defines how much information should be displayed when formatting a date
     */
    enum class DateFormatStyle {
        MINI,
        COMPACT,
        EXTENDED,
    }

    /**
     * Formats the time span between [start] and [end] depending on the [dateFormat] parameter
     * and returns it.
     *
     * @param start start of the span in millis
     * @param end end of the span in millis
     * @param dateFormat how much information should be displayed
     * @return a [String] of the given span depending on the [DateFormatStyle] parameter
     */
    fun formatTimeSpan(start: Long, end: Long, dateFormat: DateFormatStyle): String {
        // Order matters: a span that is running now is labelled "now" even if it started on an
        // earlier day, and only the start decides the day label.
        val dateStamp = when {
            DurationUtils.isInPast(start) && DurationUtils.isInFuture(end) -> {
                stringProvider.getString(StringIds.now)
            }
            DurationUtils.isToday(start) -> {
                // Day labels carry a trailing comma and the time range follows after a space, e.g.
                // "<today>, 14:00 - 15:00".
                stringProvider.getString(StringIds.today) + ","
            }
            DurationUtils.isTomorrow(start) -> {
                stringProvider.getString(StringIds.tomorrow) + ","
            }
            DurationUtils.isYesterday(start) -> {
                stringProvider.getString(StringIds.yesterday) + ","
            }
            else -> {
                // Dates other than yesterday, today or tomorrow use a style-dependent pattern that
                // ends in a literal "|", e.g. "08.05. | 14:00".
                formatDateByStyle(start, dateFormat)
            }
        }

        return dateStamp +
            " " +
            formatTimeRange(start, end, dateFormat)
    }

    /**
     * Formats the given [ProgramBaseInfo] depending on the [dateFormat] parameter and returns it.
     *
     * Examples
     * - empty [String] if [ProgramBaseInfo] is null
     *
     * @param programInfo to format
     * @param dateFormat how much information should be displayed
     * @return a [String] of the given [ProgramBaseInfo] depending on the [DateFormatStyle]
     * parameter
     */
    fun formatProgramInfo(programInfo: ProgramBaseInfo?, dateFormat: DateFormatStyle): String {
        // A null programInfo yields an empty string rather than a placeholder text.
        var formattedTimeSpan: String?
        if (programInfo != null) {
            formattedTimeSpan = formatTimeSpan(
                start = programInfo.startInMillis,
                end = programInfo.endInMillis,
                dateFormat = dateFormat,
            )
            if (formattedTimeSpan != null) return formattedTimeSpan
        }
        formattedTimeSpan = ""
        return formattedTimeSpan
    }

    /**
     * Formats Order Until date and return String
     *
     * Examples:
     * In 2 days
     * In 2 hours
     * In 5 minutes
     *
     * @param vodStatus Vod status object
     * @return formatted [String]
     */
    fun formatOrderedUntil(
        vodStatus: VodStatus?,
        dateFormat: DateFormatStyle,
    ): String {
        // The timestamp is in seconds, so it is scaled to millis before comparing with now. A
        // missing vodStatus or timestamp counts as 0.
        val orderedUntilTimestamp = vodStatus?.orderedUntilTimestamp ?: 0
        // Integer division truncates toward zero, e.g. 5,430,000 ms ahead gives 90 minutes. A
        // timestamp in the past gives a negative count.
        val minutes = (orderedUntilTimestamp * 1000 - DateTime().millis) / 60000
        // The value passed as millis is a minute count.
        return formatWithDuration(
            millis = minutes,
            dateFormat = dateFormat,
        )
    }

    /**
     * Formats program duration and returns it.
     *
     * Example:
     * 90 min.
     *
     * @param millis Duration in minutes
     * @return a [String] of the formatted duration
     */
    fun formatDuration(millis: Long): String = formatDurationText(stringResources, millis)

    /**
     * Formats the time range between [startTimeInMillis] and [endTimeInMillis].
     *
     * - [DateFormatStyle.MINI] style displays the start time only. e.g. "14:00"
     * - [DateFormatStyle.COMPACT] style displays the time range. e.g. "14:00 - 15:00"
     * - [DateFormatStyle.EXTENDED] style displays the time range with duration. e.g. "14:00 - 15:00 (60 min.)"
     *
     * @param startTimeInMillis start time
     * @param endTimeInMillis end time
     * @param dateFormat how much information should be displayed
     * @return a [String] of the formatted time range
     */
    fun formatTimeRange(startTimeInMillis: Long, endTimeInMillis: Long, dateFormat: DateFormatStyle): String =
        formatTimeRange(stringResources, startTimeInMillis, endTimeInMillis, dateFormat, locale)

    /**
     * Formats a date given in [isoDate] and returns it.
     *
     * Examples
     * - 08.05.2017 for non-US locales
     * - 08/05/2017 for US locale
     *
     * @param isoDate a date in iso format (yyyy-MM-dd)
     * @param dateFormat date format to use for rendering the string
     * @return a [String] of the given [isoDate] date depending on the [dateFormat] parameter
     */
    fun formatDateString(isoDate: String?, dateFormat: DateFormatStyle): String {
        var isoDateFormatted: String? = null

        if (isoDate != null) {
            // Input not matching yyyy-MM-dd makes parse throw; only a null input falls back to the
            // unavailable text below.
            val date = DateTime.parse(isoDate, isoDatePattern)

            // Only the country is compared, so any language with country US gets month-first
            // order, and a locale without a country gets day-first order.
            isoDateFormatted = if (locale.country == Locale.US.country) {
                date.toString(usDatePattern)
            } else {
                date.toString(europeanDatePattern)
            }

            if (dateFormat == DateFormatStyle.EXTENDED) {
                isoDateFormatted = stringProvider.getStringWithArgs(
                    StringIds.dateTemplate,
                    isoDateFormatted,
                )
            }
        }

        // A null isoDate yields the date-unavailable text.
        return isoDateFormatted ?: stringResources.getString(StringIds.dateUnavailable)
    }

    private fun formatDateByStyle(timeInMillis: Long, dateFormat: DateFormatStyle): String =
        when (dateFormat) {
            DateFormatStyle.MINI -> formatMiniDate(timeInMillis)
            DateFormatStyle.COMPACT -> formatCompactDate(timeInMillis)
            DateFormatStyle.EXTENDED -> formatExtendedDate(timeInMillis)
        }

    private fun formatCompactDate(timeInMillis: Long): String {
        val dateTimeFormatted: String
        // Dates in the current year show a weekday and day/month. Other years show the full date
        // with year and no weekday.
        if (DurationUtils.isInCurrentYear(timeInMillis)) {
            // Weekday names come from the default locale and can start lowercase, so only the
            // first character is title-cased.
            dateTimeFormatted = if (locale.country == Locale.US.country) {
                DateFormatUtils.format(timeInMillis, weekdayUsMonthDayPattern)
            } else {
                DateFormatUtils.format(timeInMillis, weekdayEuropeanDayMonthPattern)
            }.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        } else {
            dateTimeFormatted = if (locale.country == Locale.US.country) {
                DateFormatUtils.format(timeInMillis, usDateTimePattern)
            } else {
                DateFormatUtils.format(timeInMillis, europeanDateTimePattern)
            }
        }
        return dateTimeFormatted
    }

    /**
     * Same as the compact form, but with the full weekday name (EEEE). Dates in other years are
     * formatted exactly as in the compact form.
     */
    private fun formatExtendedDate(timeInMillis: Long): String {
        val dateTimeFormatted: String
        if (DurationUtils.isInCurrentYear(timeInMillis)) {
            dateTimeFormatted = if (locale.country == Locale.US.country) {
                DateFormatUtils.format(timeInMillis, longWeekdayUsPattern)
            } else {
                DateFormatUtils.format(timeInMillis, longWeekdayEuropeanPattern)
            }.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        } else {
            dateTimeFormatted = if (locale.country == Locale.US.country) {
                DateFormatUtils.format(timeInMillis, usDateTimePattern)
            } else {
                DateFormatUtils.format(timeInMillis, europeanDateTimePattern)
            }
        }
        return dateTimeFormatted
    }

    /**
     * millis is a minute count here. MINI uses the short label without a colon; other styles give
     * "<label>: <amount>".
     */
    private fun formatWithDuration(millis: Long, dateFormat: DateFormatStyle): String {
        val dateStamp = StringBuilder()
        if (dateFormat == DateFormatStyle.MINI) {
            dateStamp.append(stringProvider.getString(StringIds.orderedUntilShort))
        } else {
            dateStamp
                .append(stringProvider.getString(StringIds.orderedUntil))
                .append(":")
        }
        return dateStamp
            .append(" ")
            .append(formatMinutes(millis))
            .toString()
    }

    private fun formatDays(millis: Long): String {
        // Minutes are rounded to the nearest whole day, e.g. 4000 / 1440 = 2.78 gives 3 days.
        val days = round(millis.toFloat() / (HOURS_PER_DAY * MINUTES_PER_HOUR)).toInt()
        return "$days " + stringProvider.getQuantityString(PluralIds.days, days)
    }

    private fun formatMinutes(millis: Long): String {
        // Thresholds are strict: above 2880 minutes the result is shown in days, so exactly 2880
        // becomes 48 hours.
        if (millis > MINUTES_PER_TWO_DAYS) {
            return formatDays(millis)
        }
        val periodFormatter = PeriodFormatterBuilder()
        if (millis > MINUTES_PER_TWO_HOURS) {
            // kotlin.math.round rounds ties to even, so 150 minutes (2.5) gives 2 hours and 210
            // minutes (3.5) gives 4 hours.
            val hours = round(millis.toFloat() / MINUTES_PER_HOUR).toInt()
            periodFormatter.appendLiteral(hours.toString())
                .appendLiteral(" ")
                .appendLiteral(stringProvider.getQuantityString(PluralIds.hours, hours))
        } else {
            // At or below 120, the raw count is shown, including zero or negative values.
            periodFormatter.appendLiteral(millis.toString())
                .appendLiteral(" ")
                .appendLiteral(stringProvider.getString(StringIds.minutes))
        }
        // The formatter holds only literal text, so the printed string is the text assembled
        // above, whatever the period's fields are.
        val dateTime = Duration(millis * 60L * 1000L)
        return dateTime.toPeriodFrom(DateTime()).toString(periodFormatter.toFormatter())
    }

    private fun formatMiniDate(timeInMillis: Long): String =
        if (locale.country == Locale.US.country) {
            DateFormatUtils.format(timeInMillis, usMonthDayPattern)
        } else {
            DateFormatUtils.format(timeInMillis, europeanDayMonthPattern)
        }

    companion object {
        private const val MINUTES_PER_HOUR = 60
        private const val MINUTES_PER_TWO_HOURS = 120
        /**
         * 2 days * 24 hours * 60 minutes.
         */
        private const val MINUTES_PER_TWO_DAYS = 2880
        private const val HOURS_PER_DAY = 24

        val isoDatePattern: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
        private val usDatePattern: DateTimeFormatter = DateTimeFormat.forPattern("MM/dd/YYYY")
        private val europeanDatePattern: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.YYYY")
        /**
         * The quoted tail prints a literal "|", so these date forms end with " |" before the time
         * range is appended.
         */
        private val europeanDayMonthPattern: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM. '|")
        private val usMonthDayPattern: DateTimeFormatter = DateTimeFormat.forPattern("MM/dd '|")
        private val weekdayUsMonthDayPattern: DateTimeFormatter = DateTimeFormat.forPattern("EEE MM/dd '|")
        private val weekdayEuropeanDayMonthPattern: DateTimeFormatter = DateTimeFormat.forPattern("EEE dd.MM. '|")
        private val europeanDateTimePattern: DateTimeFormatter = DateTimeFormat.forPattern("dd.MM.YYYY '|")
        private val usDateTimePattern: DateTimeFormatter = DateTimeFormat.forPattern("MM/dd/YYYY '|")
        private val longWeekdayEuropeanPattern: DateTimeFormatter = DateTimeFormat.forPattern("EEEE dd.MM. '|")
        private val longWeekdayUsPattern: DateTimeFormatter = DateTimeFormat.forPattern("EEEE MM/dd '|")
        val time24Pattern: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
        val time12Pattern: DateTimeFormatter = DateTimeFormat.forPattern("h:mm a")
        private val europeanDateYearPattern = DateTimeFormat.forPattern("dd.MM.YYYY")
        private val usDateDotsPattern = DateTimeFormat.forPattern("MM.dd.YYYY")

        /**
         * Returns epoch millis, or -1 when the input is rejected by the first check or cannot be
         * parsed.
         */
        fun parseTimestamp(timestamp: String?): Long {
            val dateTime = if (!timestamp.isNullOrBlank()) {
                // DateTime(Object) parses ISO-8601 text; any exception from it maps to -1.
                try {
                    DateTime(timestamp)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            return dateTime?.millis ?: -1
        }

        /**
         * Formats program duration and returns it.
         *
         * Example:
         * 90 min.
         *
         * @param stringResources providing strings
         * @param millis duration in minutes
         * @return a [String] of the formatted duration
         */
        fun formatDurationText(stringResources: StringResources, millis: Long): String {
            val builder = StringBuilder()
            // This holds hours as a fraction, e.g. 150 minutes gives 2.5.
            val durationMinutes = millis.toFloat() / MINUTES_PER_HOUR
            // Strictly above two hours the value is split into hours and minutes, e.g. 150 gives
            // "2 <hours> 30 <minutes>". Exactly 120 stays "120 <minutes>".
            if (durationMinutes > (MINUTES_PER_TWO_HOURS / MINUTES_PER_HOUR)) {
                // Truncated; the leftover minutes are appended separately below.
                val durationHours = durationMinutes.toInt()
                builder.apply {
                    append(durationHours).append(" ")
                        .append(stringResources.getQuantityString(PluralIds.hours, durationHours))
                }

                // append the remaining minutes, if any
                val rest = millis % MINUTES_PER_HOUR
                // A zero remainder is omitted, e.g. 180 gives "3 <hours>".
                if (rest > 0) {
                    builder.append(" ")
                        .append(rest)
                        .append(" ")
                        .append(stringResources.getString(StringIds.minutes))
                }
            } else {
                builder.append(millis).append(" ").append(stringResources.getString(StringIds.minutes))
            }

            return builder.toString()
        }

        /**
         * Formats program duration and returns it.
         *
         * Example:
         * 90 min.
         *
         * @param stringResources providing strings
         * @param startMillis start timestamp in millis
         * @param endMillis end timestamp in millis
         * @return a [String] of the formatted duration
         */
        fun formatDurationBetween(
            stringResources: StringResources,
            startMillis: Long,
            endMillis: Long,
        ): String {
            // Whole minutes, truncated, e.g. 89,999 ms gives 1.
            val duration = (endMillis - startMillis) / 60000
            // Spans shorter than a minute or with end before start still show at least 1 minute.
            val durationMinutes = max(1L, duration)
            return formatDurationText(stringResources, durationMinutes)
        }

        /**
         * Formats the time range between [startTimeInMillis] and [endTimeInMillis].
         *
         * - [DateFormatStyle.MINI] style displays the start time only. e.g. "14:00"
         * - [DateFormatStyle.COMPACT] style displays the time range. e.g. "14:00 - 15:00"
         * - [DateFormatStyle.EXTENDED] style displays the time range with duration. e.g. "14:00 - 15:00 (60 min.)"
         *
         * @param stringResources providing strings
         * @param startTimeInMillis start time timestamp in millis
         * @param endTimeInMillis end time timestamp in millis
         * @param locale providing formatting patterns
         * @param dateFormat how much information should be displayed
         * @return a [String] of the formatted time range
         */
        fun formatTimeRange(
            stringResources: StringResources,
            startTimeInMillis: Long,
            endTimeInMillis: Long,
            dateFormat: DateFormatStyle,
            locale: Locale,
        ): String {
            return buildString {
                append(formatForLocale(locale, startTimeInMillis))
                if (dateFormat == DateFormatStyle.COMPACT || dateFormat == DateFormatStyle.EXTENDED) {
                    append(" - " + formatForLocale(locale, endTimeInMillis))
                }
                if (dateFormat == DateFormatStyle.EXTENDED) {
                    val duration = formatDurationBetween(stringResources, startTimeInMillis, endTimeInMillis)
                    append(" ($duration)")
                }
            }
        }

        private fun formatForLocale(locale: Locale, timeInMillis: Long): String {
            // A US country gives 12-hour time, e.g. "2:00 PM", with the marker text from the
            // default locale. Others get 24-hour time, e.g. "14:00".
            return if (locale.country == Locale.US.country) {
                DateFormatUtils.format(timeInMillis, time12Pattern)
            } else {
                DateFormatUtils.format(timeInMillis, time24Pattern)
            }
        }
    }
}
