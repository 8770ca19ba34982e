/*
 * Holds one StandInServer in a static field that subclasses read for its addresses, its switch
 * value and its request log, so every test in a class shares the same running server.
 */
package com.alpha.exmt;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.StandInServer;

/** A test class whose tests talk to the stand-in server: started once at the setting's address, stopped after. */
public abstract class WithStandInServer {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startFromSetting();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
