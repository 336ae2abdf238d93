package schedulers;

/**
 * Same schedulers as AppSchedulers, under the name these callers use.
 */
public final class RxSchedulers extends scheduling.AppSchedulers {
}
