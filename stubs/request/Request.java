package request;

/** Stand-in for the image loader's (Glide's) load request; the targets only keep it. */
public interface Request {
}
