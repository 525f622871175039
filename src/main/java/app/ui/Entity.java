package app.ui;

// The kind of object a Typed holder carries; the first commit names it only as Typed's bound.
public interface Entity {
}
