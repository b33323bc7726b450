package ru.soltador.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import ru.soltador.stub.Stand;

/**
 * Runs a test under Robolectric with the app pointed at the API stand-in. Retrofit hands its
 * replies to the main looper only on "Dalvik".
 */
public class AppRunner extends RobolectricTestRunner {
    static {
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("soltador.api.url", Stand.SERVER.url());
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("ru.soltador.stub").build();
    }
}
