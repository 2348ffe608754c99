// Stand-in for NeoForge's FMLClientSetupEvent: client setup; its queued work runs on the given executor, failing there.
package net.neoforged.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    private final Executor mainThread;

    public FMLClientSetupEvent(Executor mainThread) { this.mainThread = mainThread; }

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        mainThread.execute(() -> { work.run(); done.complete(null); });
        return done;
    }
}
