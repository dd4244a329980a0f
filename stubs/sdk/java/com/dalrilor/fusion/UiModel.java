// Stand-in for the fusion ad SDK's UI models (an ad service, not rebuilt).
package com.dalrilor.fusion;

public enum UiModel {
    UI_MODEL_LIGHT
}
