package app.ui;

// Implemented by BoardOfDirectorsActivity, which hosts the company offer dialog
public interface BoardHost
{
}
