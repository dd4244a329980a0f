package com.quatatix.vivatb.point;

/**
 * Report point of the mediation itself (init, scene exposure), not tied to one ad.
 */
public class PointEntityWMCommon extends PointEntityWind {

    /**
     * Stored as the scene_id field of the report point.
     */
    public void setSceneId(String sceneId) {
        setScene_id(sceneId);
    }
}
