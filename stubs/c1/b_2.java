package c1;

/** Stand-in for Play services' Api.ApiOptions (play-services-base, not served). */
public interface b_2 {
}
