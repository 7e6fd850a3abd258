package rx.lib.core.functions;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A consumer of one result.
 */
public interface ResultConsumer<T> extends Consumer<T> {
}
