package scheduling;

/**
 * Same schedulers as AppSchedulers, under the name these callers use.
 */
public final class Schedulers extends scheduling.AppSchedulers {
}
