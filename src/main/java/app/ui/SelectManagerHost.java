package app.ui;

// Implemented by the activity hosting SelectManagerDialog
public interface SelectManagerHost
{
}
