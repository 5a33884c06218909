// Stand-in for the ad SDK's Ad (no registry serves that SDK): the type the listener's callbacks pass.
package com.google.ads;

public interface Ad {
}
