package app.ui;

// Implemented by SelectManagerActivity, which hosts the new-game team picker
public interface ActivityPauseListener
{
}
