// Stand-in for the host, NeoForge 21.1: the client setup event; queued work runs at once.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
