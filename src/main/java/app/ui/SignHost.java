package app.ui;

// Implemented by SignActivity, which hosts the country and sign-option dialogs
public interface SignHost
{
}
