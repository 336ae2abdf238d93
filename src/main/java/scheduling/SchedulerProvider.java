package scheduling;

/**
 * Same schedulers as AppSchedulers, under the name these callers use.
 */
public final class SchedulerProvider extends scheduling.AppSchedulers {
}
