// Stand-in for the Egret runtime's player interface: only the game-callable interface type.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
