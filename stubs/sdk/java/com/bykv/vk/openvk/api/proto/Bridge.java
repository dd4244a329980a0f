// Stand-in for the CSJ / GroMore ad SDK's bridge type (not served by Maven Central): the mark of
// an object the SDK passes between its parts; the project only tests for it.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
}
