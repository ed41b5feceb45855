/*
 * Pairs two ModelFileDetail objects, one under original and one under thumb, each with a plain
 * getter and setter; either stays null when unset.
 */
package au.com.velrevia.models.v2;

public class ModelFile
{
    private ModelFileDetail original;
    private ModelFileDetail thumb;

    public ModelFileDetail getOriginal() {
        return original;
    }

    public void setOriginal(ModelFileDetail original) {
        this.original = original;
    }

    public ModelFileDetail getThumb() {
        return thumb;
    }

    public void setThumb(ModelFileDetail thumb) {
        this.thumb = thumb;
    }
}
