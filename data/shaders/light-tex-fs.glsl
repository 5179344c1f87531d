// Tile texture (unit 0) lit by one point light at u_lightPos.
// Fall-off as for the decals in EntityManager:
// min(1, 1 / ((u_lightIntensity + 0.01) * d * d)), tinted by u_lightColor,
// with a little diffuse shading from the face normal.
#ifdef GL_ES
precision mediump float;
#endif

uniform sampler2D u_texture;
uniform float u_lightIntensity;
uniform vec3 u_lightPos;
uniform vec4 u_lightColor;

varying vec2 v_texCoord;
varying vec3 v_worldPos;
varying vec3 v_normal;

void main()
{
    vec3 toLight = u_lightPos - v_worldPos;
    float d2 = max(dot(toLight, toLight), 0.0001);
    float attenuation = min(1.0, 1.0 / ((u_lightIntensity + 0.01) * d2));
    float diffuse = max(dot(v_normal, toLight * inversesqrt(d2)), 0.0);
    float light = attenuation * (0.75 + 0.25 * diffuse);
    vec4 texel = texture2D(u_texture, v_texCoord);
    gl_FragColor = vec4(texel.rgb * u_lightColor.rgb * light, texel.a * u_lightColor.a);
}
