package media;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.callback.ApiCallback;
import support.AppHarness;

/** Runs one of the app's own requests and waits for what it hands its callback. */
final class Calls {

    private Calls() {
    }

    static Object await(String what, Consumer<ApiCallback> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                answer.set(o);
            }

            @Override
            public void onFailure(Object o) {
                answer.set(o);
            }
        });
        AppHarness.waitFor(what, () -> answer.get() != null);
        return answer.get();
    }
}
