package app.ui;

// Implemented by ScoutActivity, which hosts the youth player dialogs
public interface ScoutingHost
{
}
