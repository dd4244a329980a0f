// Stand-in for the Octopus ad SDK's com.octopus.ad.RewardItem (not served by Maven Central): the
// reward of a watched reward video; the stand-in pays out nothing real.
package com.octopus.ad;

public class RewardItem {
}
