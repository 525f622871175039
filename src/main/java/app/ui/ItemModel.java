package app.ui;

public class ItemModel {
    public String label;
    public int count;
    public boolean enabled;
    public float weight;

    public ItemModel() {
    }

    public ItemModel(String label, int count) {
        this.label = label;
        this.count = count;
        this.enabled = true;
    }

    public ItemModel(String label, int count, int weight) {
        this.label = label;
        this.count = count;
        this.enabled = true;
        this.weight = weight;
    }
}
