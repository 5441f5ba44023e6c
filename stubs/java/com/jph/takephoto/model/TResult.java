// Stand-in for the photo-taking library's result (com.jph.takephoto.model.TResult).
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
