/**
 * Public class with no fields or methods.
 */
public class frameOcorrAperiodicas {}
