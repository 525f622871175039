package app.ui;

/**
 * Type of a column of the trash rule tables, named by TrashDBAnnotation.
 */
public enum ColumnType {
    IntData,
    StringData
}
