package app.ui;

// Implemented by SelectManagerActivity, which hosts the new-game manager options dialog
public interface BackPressListener
{
}
