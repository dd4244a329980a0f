// Stand-in for the fusion ad SDK's ad template type (an ad service, not rebuilt): the placeholder
// ads have none.
package com.dalrilor.fusion;

public class AdTemplate {
}
